/*
 * Maps the three d_2 priorities to the integers 0, 1 and 2 and back. The static block fills the
 * forward HashMap first, then builds the reverse SparseArray from it, so both tables hold the same
 * pairs. Both lookups throw rather than return a default when no mapping exists.
 */
package app.priority;

import J0.d_2;

import android.util.SparseArray;

import app.text.Strings;

import java.util.HashMap;
import java.util.Set;

public abstract class PriorityMapping {
    public static final SparseArray priorityByValue;
    public static final HashMap valueByPriority = new HashMap<>();

    public static int valueOf(d_2 priority) throws IllegalStateException {
        Integer num = (Integer) valueByPriority.get(priority);
        if (num != null) {
            return num.intValue();
        }
        // Only a d_2 value put in the static block succeeds. Any other value, including null,
        // reaches this throw.
        throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
    }

    public static d_2 priorityOf(int i) throws IllegalArgumentException {
        d_2 priority = (d_2) priorityByValue.get(i);
        if (priority != null) {
            return priority;
        }
        // For example, priorityOf(5) throws because only 0 to 2 are mapped.
        throw new IllegalArgumentException(Strings.concat(i, "Unknown Priority for value "));
    }

    static {
        priorityByValue = new SparseArray();
        valueByPriority.put(d_2.DEFAULT, 0);
        valueByPriority.put(d_2.VERY_LOW, 1);
        valueByPriority.put(d_2.HIGHEST, 2);
        for (d_2 priority : (Set<d_2>) valueByPriority.keySet()) {
            priorityByValue.append(((Integer) valueByPriority.get(priority)).intValue(), priority);
        }
    }
}
