package base.util;

/**
 * Version strings for the A/B targeting, compared part by part as numbers.
 */
public class AppInfoUtils {

    /**
     * "1.6.10" gives [1, 6, 10]; a part's leading digits count ("3-beta" is 3) and missing
     * parts are 0, so "1.6" equals "1.6.0".
     */
    public static Version parseVersion(String version) {
        String[] parts = version == null ? new String[0] : version.trim().split("\\.");
        int[] numbers = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            int end = 0;
            while (end < parts[i].length() && end < 9 && Character.isDigit(parts[i].charAt(end))) {
                end++;
            }
            numbers[i] = end == 0 ? 0 : Integer.parseInt(parts[i].substring(0, end));
        }
        return new Version(numbers);
    }

    public static class Version implements Comparable<Version> {
        public final int[] parts;

        public Version(int[] parts) {
            this.parts = parts;
        }

        @Override
        public int compareTo(Version other) {
            for (int i = 0; i < Math.max(parts.length, other.parts.length); i++) {
                int a = i < parts.length ? parts[i] : 0;
                int b = i < other.parts.length ? other.parts[i] : 0;
                if (a != b) {
                    return Integer.compare(a, b);
                }
            }
            return 0;
        }
    }
}
