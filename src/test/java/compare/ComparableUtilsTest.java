/*
 * Checks ComparableUtils.compare on Integers and Strings: natural order between values, a null
 * before any value, and two nulls equal.
 */
package compare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ComparableUtilsTest {

    @Test
    public void ordersValuesWithNullsFirst() {
        assertTrue(ComparableUtils.compare(1, 2) < 0);
        assertTrue(ComparableUtils.compare("b", "a") > 0);
        assertEquals(0, ComparableUtils.compare(7, 7));
        assertTrue(ComparableUtils.compare(null, 1) < 0);
        assertTrue(ComparableUtils.compare(1, null) > 0);
        assertEquals(0, ComparableUtils.compare(null, null));
    }
}
