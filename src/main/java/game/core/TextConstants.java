/*
 * Holds two string constants, each made at class load by an anonymous object whose toString fills
 * a byte array and turns it into a String. A static block builds one more string the same way.
 * Each byte is taken from an int constant shifted right without sign and cut to its low eight
 * bits.
 */
package game.core;

public final class TextConstants {
    // Built once at class load; the result is not kept.
    static {
        new Object() {
            public int t;

            public String toString() {
                // The field t holds one int at a time; only the byte cast of each shifted value is
                // kept, so the higher bits are dropped.
                byte[] buf = new byte[22];
                t = -1105403043; buf[0] = (byte) (t >>> 9);
                t = 657011139; buf[1] = (byte) (t >>> 23);
                t = -82218168; buf[2] = (byte) (t >>> 8);
                t = -716264925; buf[3] = (byte) (t >>> 7);
                t = 1424615763; buf[4] = (byte) (t >>> 22);
                t = -1375154149; buf[5] = (byte) (t >>> 13);
                t = 1492755759; buf[6] = (byte) (t >>> 10);
                t = -474190463; buf[7] = (byte) (t >>> 15);
                t = 1007359176; buf[8] = (byte) (t >>> 11);
                t = -1331556814; buf[9] = (byte) (t >>> 23);
                t = 2114257899; buf[10] = (byte) (t >>> 12);
                t = -1011998634; buf[11] = (byte) (t >>> 19);
                t = 1032008238; buf[12] = (byte) (t >>> 11);
                t = -466529048; buf[13] = (byte) (t >>> 20);
                t = -37228848; buf[14] = (byte) (t >>> 5);
                t = -1252612427; buf[15] = (byte) (t >>> 5);
                t = -42731426; buf[16] = (byte) (t >>> 16);
                t = -727704249; buf[17] = (byte) (t >>> 2);
                t = -1050887760; buf[18] = (byte) (t >>> 3);
                t = 1910966004; buf[19] = (byte) (t >>> 18);
                t = -1198357228; buf[20] = (byte) (t >>> 14);
                t = 906109620; buf[21] = (byte) (t >>> 3);
                // new String(byte[]) decodes with the platform's default charset, so bytes outside
                // ASCII may read differently on other platforms.
                return new String(buf);
            }
        }.toString();
    }

    /**
     * Static initializers run in text order, so the static block's work happens before labelFirst
     * and labelSecond are set.
     */
    public static final String labelFirst = new Object() {
        public int t;

        public String toString() {
            // Ten bytes, one per statement, each cast from its own shifted int.
            byte[] buf = new byte[10];
            t = 185336663; buf[0] = (byte) (t >>> 19);
            t = 1551042826; buf[1] = (byte) (t >>> 12);
            t = -1983909698; buf[2] = (byte) (t >>> 19);
            t = -665281777; buf[3] = (byte) (t >>> 14);
            t = -1692829934; buf[4] = (byte) (t >>> 14);
            t = -900845071; buf[5] = (byte) (t >>> 14);
            t = -312386337; buf[6] = (byte) (t >>> 2);
            t = 421286791; buf[7] = (byte) (t >>> 22);
            t = -737515914; buf[8] = (byte) (t >>> 9);
            t = -705157542; buf[9] = (byte) (t >>> 5);
            return new String(buf);
        }
    }.toString();
    /**
     * Built the same way as labelFirst, from sixteen bytes.
     */
    public static final String labelSecond = new Object() {
        public int t;

        public String toString() {
            byte[] buf = new byte[16];
            t = 2083395849; buf[0] = (byte) (t >>> 7);
            t = -1016805653; buf[1] = (byte) (t >>> 5);
            t = 830577820; buf[2] = (byte) (t >>> 19);
            t = -481500902; buf[3] = (byte) (t >>> 20);
            t = 891018049; buf[4] = (byte) (t >>> 24);
            t = 342054692; buf[5] = (byte) (t >>> 12);
            t = 1858870724; buf[6] = (byte) (t >>> 14);
            t = -1251712755; buf[7] = (byte) (t >>> 9);
            t = -455625970; buf[8] = (byte) (t >>> 18);
            t = -1021624097; buf[9] = (byte) (t >>> 15);
            t = -1164377138; buf[10] = (byte) (t >>> 15);
            t = 46991314; buf[11] = (byte) (t >>> 14);
            t = -507897515; buf[12] = (byte) (t >>> 7);
            t = -2093368115; buf[13] = (byte) (t >>> 11);
            t = -1613881127; buf[14] = (byte) (t >>> 2);
            t = -218659988; buf[15] = (byte) (t >>> 4);
            return new String(buf);
        }
    }.toString();
}
