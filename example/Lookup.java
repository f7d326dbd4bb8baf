/*
 * Resolves each command-line argument of the form [@]type/name to a public static field of a
 * nested R class by reflection and prints its value. main strips the optional '@', splits at the
 * first slash, loads the nested class and passes the field to describe. describe prints int arrays
 * as attr names, plain ids as hex, and styleable index fields as their owning array, index and
 * attr. The exit status is 1 if any argument failed to resolve, otherwise 0.
 */
import java.lang.reflect.Field;

/**
 * Finds each [@]type/name in R by its name, as a resource table does:
 * java -cp target/classes example/Lookup.java @string/app_name styleable/CircleProgressBar_bar_color
 */
public final class Lookup {
    private static final String R = "com.evlazo.watchme.R$";

    public static void main(String[] args) throws Exception {
        int status = 0;
        for (String arg : args) {
            String resource = arg.startsWith("@") ? arg.substring(1) : arg;
            int slash = resource.indexOf('/');
            Field field;
            try {
                // Without a slash, indexOf gives -1 and substring(0, -1) throws
                // StringIndexOutOfBoundsException, which the catch reports like an unknown class
                // or field.
                field = Class.forName(R + resource.substring(0, slash)).getField(resource.substring(slash + 1));
            } catch (ReflectiveOperationException | StringIndexOutOfBoundsException e) {
                System.err.println("no such resource: " + resource);
                status = 1;
                // A failure marks the status but still lets the remaining arguments print.
                continue;
            }
            System.out.println(resource + " = " + describe(field));
        }
        System.exit(status);
    }

    private static String describe(Field field) throws Exception {
        Object value = field.get(null);
        if (value instanceof int[]) {
            StringBuilder attrs = new StringBuilder();
            for (int id : (int[]) value) {
                // Elements are joined by single spaces with no leading space, and an empty array
                // gives an empty string.
                attrs.append(attrs.length() == 0 ? "" : " ").append(attr(id));
            }
            return attrs.toString();
        }
        int id = (Integer) value;
        if (!field.getDeclaringClass().getSimpleName().equals("styleable")) {
            // For example, an id of 255 prints as 0x000000ff.
            return hex(id);
        }
        String set = "";
        for (Field candidate : field.getDeclaringClass().getFields()) {
            String name = candidate.getName();
            // The longest matching array wins: for field A_B_c with arrays A and A_B, set becomes
            // A_B.
            if (candidate.getType() == int[].class && field.getName().startsWith(name + "_") && name.length() > set.length()) {
                set = name;
            }
        }
        int[] attrs = (int[]) field.getDeclaringClass().getField(set).get(null);
        // The styleable int is an index into the set's array, not an id.
        return set + "[" + id + "] = " + attr(attrs[id]) + " " + hex(attrs[id]);
    }

    private static String attr(int id) throws Exception {
        for (Field field : Class.forName(R + "attr").getFields()) {
            // Returns the first attr field holding this id, and falls back to hex when none
            // matches.
            if (field.getInt(null) == id) {
                return "attr/" + field.getName();
            }
        }
        return hex(id);
    }

    private static String hex(int id) {
        return String.format("0x%08x", id);
    }
}
