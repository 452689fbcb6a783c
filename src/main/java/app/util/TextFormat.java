package app.util;

public abstract class TextFormat {
    /**
     *
     * @param values    input array of integers
     * @return largest width of each integer value inside this array
     */
    public static int maxWidthInts( int []values ){
        int max_w = 0;
        for(int i=0;i<values.length;i++){
            String s = "" + values[i];
            int len = s.length();
            // Digits plus any minus sign count, so -12 has width 3. An empty array gives 0.
            if (i==0 || len > max_w ){
                max_w = len;
            }
        }
        return max_w;
    }

    /**
     *
     * @param values    input array of strings
     * @return largest width of each string values inside this array
     */
    public static int maxWidthStrings( String []values ){
        int max_w = 0;
        for(int i=0;i<values.length;i++){
            String s = values[i];
            int len = s.length();
            // A null element throws.
            if (i==0 || len > max_w ){
                max_w = len;
            }
        }
        return max_w;
    }

    /**
     *
     * @param text          center pad the string to width with SPACE
     * @param total_width   total width of padded string
     * @return  center padded string with ' '
     */
    public static String centerPad( String text , int total_width){
        if (text.length() >=total_width){
            return text;
        }
        // Odd slack goes to the right: "ab" at width 7 gets 2 spaces before and 3 after.
        int pad_len = (total_width-text.length()) / 2;
        StringBuilder sb = new StringBuilder();
        while (sb.toString().length()!=pad_len) {
            sb.append(" ");
        }
        sb.append(text);
        sb.append(repeatChar(' ', total_width - sb.length()));
        return sb.toString();
    }

    /**
     *
     * @return total length of all strings
     */
    public static int totalLength( String []values){
        int total_len =0;
        for(int i=0;i<values.length;i++){
            total_len+=values[i].length();
        }
        return total_len;
    }

    /**
     *
     * @param ch character to be repeated
     * @param len   total length of output string
     * @return string filled with ch and total length as len
     */
    public static String repeatChar(char ch, int len ){
        StringBuilder sb = new StringBuilder();
        // A zero or negative len yields an empty string. Callers rely on this when a computed
        // padding goes below zero.
        while (sb.toString().length() < len) {
            sb.append(ch);
        }
        return sb.toString();
    }

    /**
     *
     * @param text  text to be left-padded with space
     * @param total_width   total width of padded text
     * @return  left-padded string
     */
    public static String padLeft(String text, int total_width) {
        if (text.length() >= total_width) {
            return text;
        }
        // "7" at width 3 becomes "  7". Text already at or past the width is returned unchanged.
        int pad_len = (total_width-text.length());
        StringBuilder sb = new StringBuilder();
        while (sb.toString().length()!=pad_len) {
            sb.append(" ");
        }
        sb.append(text);
        return sb.toString();
    }


}
