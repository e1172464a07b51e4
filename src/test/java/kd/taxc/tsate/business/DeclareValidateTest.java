/*
 * Tests TsateCcxwsBussiness.declareValidate one rule at a time on a single declaration, id 9 of
 * organization 7 (组织7). Each test picks that declaration's tax types, detail flag and switch
 * status. A failing case expects exactly one message line, and that line must hold both the rule's
 * text and the organization name, so a case that also tripped another rule fails the test.
 */
package kd.taxc.tsate.business;

import static kd.taxc.tsate.Example.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.junit.Test;

public class DeclareValidateTest {

    /**
     * JUnit creates a new instance for each test; a test that makes two checks clears the builder
     * with setLength(0) between them.
     */
    private final StringBuilder message = new StringBuilder();

    /**
     * A null status leaves organization 7 out of the status map, so validation finds no switch
     * state for it; the taxTypes become the tax-type set of declaration 9.
     */
    private boolean validate(String dataType, Boolean isDetail, Boolean status, String... taxTypes) {
        Map<Long, Boolean> statusMap = new HashMap<>();
        if (status != null) {
            statusMap.put(7L, status);
        }
        return TsateCcxwsBussiness.declareValidate(message, row("id", "9", "org.id", 7L, "org.name", "组织7", "datatype", dataType),
                statusMap, Collections.singletonMap("9", new HashSet<>(Arrays.asList(taxTypes))),
                Collections.singletonMap("9", isDetail));
    }

    private void assertFailsWith(String text, boolean result) {
        assertFalse(result);
        // Splitting on the platform line separator counts the lines, so exactly one rule must have
        // written a message.
        String[] lines = message.toString().split(System.lineSeparator());
        assertEquals(1, lines.length);
        assertTrue(lines[0], lines[0].contains(text) && lines[0].contains("组织7"));
    }

    @Test
    public void importedDataFails() {
        assertFailsWith("手工引入", validate("2", true, false, "房产税"));
    }

    @Test
    public void unsupportedTaxTypeFails() {
        assertFailsWith("车船税,税种暂不支持直连申报", validate("1", true, false, "车船税"));
    }

    @Test
    public void taxTypesNotAllowedTogetherFail() {
        assertFailsWith("不支持同时申报", validate("1", true, false, "房产税", "印花税"));
        message.setLength(0);
        assertFailsWith("不支持同时申报", validate("1", true, false, "房产税", "城镇土地使用税", "印花税"));
    }

    @Test
    public void propertyTaxOnANonDetailedDeclarationFails() {
        assertFailsWith("非明细申报表", validate("1", false, false, "房产税"));
    }

    @Test
    public void propertyTaxAloneFollowsTheSwitch() {
        // With no status entry, 房产税 alone is expected to fail. With the switch true it fails,
        // asking for another tax type in the same declaration. Only with the switch false does it
        // pass with no message.
        assertFailsWith("开关状态", validate("1", true, null, "房产税"));
        message.setLength(0);
        assertFailsWith("需要一同申报", validate("1", true, true, "房产税"));
        message.setLength(0);
        assertTrue(validate("1", true, false, "房产税"));
        assertEquals("", message.toString());
    }

    @Test
    public void propertyAndLandTaxOnADetailedDeclarationPass() {
        // 房产税 with 城镇土地使用税 on a detailed declaration is expected to pass even with a null datatype
        // and no status entry, unlike 房产税 alone above.
        assertTrue(validate(null, true, null, "房产税", "城镇土地使用税"));
        assertEquals("", message.toString());
    }
}
