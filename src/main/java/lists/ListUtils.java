package lists;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {
    /** A new empty list the caller may fill. */
    public static <T> List<T> emptyList() {
        return new ArrayList<>();
    }
}
