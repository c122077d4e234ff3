/*
 * Turns a TL1 header's content into an array of trimmed lines. The constructor splits the content
 * into blocks with the Tokenizer and strips a leading header from a block wherever the header
 * parser matches one. It then reads each block line by line through the inner reader, which drops
 * carriage returns before each newline and skips empty lines.
 */
package com.selsaVo.formatter;

import com.selsaVo.util.Tokenizer;

import java.util.ArrayList;

public class TL1Response extends TL1Output
{
    private TL1HeaderParser parser;
    private String          output;
    private Line[]          lines;

    public TL1Response(TL1Header hdr) {
        super(hdr);
        initLines(hdr.getContent());
    }

    public TL1Header getHeader() { return hdr; }

    public Line[] getLines() { return lines; }

    public String getDescription() { return hdr.getErrorDescription(); }

    private void initLines(String data) {
        Tokenizer t = new Tokenizer(data, "\n>", "\\\"", "/*", "*/");
        ArrayList tmpLines = new ArrayList();
        while (t.hasMoreTokens()) {
            String content = t.nextToken();
            String lines = null;
            //Skip a matching header at the start of the block
            if ( t.countTokens()>1 && (parser = (parser == null) ? new TL1HeaderParser() : parser).isMatch(content, 2))
                lines = content.substring(parser.getMatchEndIndex());
            else lines = content;
            StringLineReader reader = new StringLineReader(lines);
            String s;
            while ((s = reader.readNextLine()) != null)
                tmpLines.add(new Line(s.trim()));
        }
        lines = new Line[tmpLines.size()];
        tmpLines.toArray(lines);
    }

    private class StringLineReader {
        private String s;
        StringLineReader(String s) {
            this.s = s;
        }

        private int lastReadIndex = 0;
        /**
         * Example: "A\r\n\nB" yields "A", then the empty middle line is skipped by the recursive
         * call and "B" is returned, then null.
         */
        String readNextLine() {
            if (s == null)                    return null;
            if (lastReadIndex >= s.length())  return null; //Reached the end of the string
            int from = lastReadIndex;
            int indexOfNewLine = s.indexOf('\n',from);
            if (indexOfNewLine==-1) {
                //Reached the end of the string
                lastReadIndex = s.length();
                return s.substring(from,s.length());
            }
            lastReadIndex = indexOfNewLine+1;
            //dismiss the CR
            while ( indexOfNewLine>0 && s.charAt(indexOfNewLine-1)=='\r') indexOfNewLine--;
            String ret = s.substring(from,indexOfNewLine);
            if (ret.length()==0)
                return readNextLine(); //Recursive call to dismiss empty lines
            return ret;
        }
    }
}
