/*
 * Assembles a TL1 command string from up to seven colon-separated blocks: verb, TID, AID, CTAG,
 * then parameter blocks. Setters replace a whole block, and addParameter appends comma-separated
 * entries to any block index. getCommand joins the blocks and drops trailing empty ones; the
 * terminating ';' is not added here.
 */
package com.selsaVo.formatter;

import java.util.ArrayList;

/**
 * Represents a TL1 command string to send to the MetaLIGHT.
 * The string representation of this command will be formed
 * by joining the blocks with ':'. The command should be terminated
 * by ';'.
 */
public class TL1Command {
    
    // allocate buffers for each field in the command.
    StringBuffer[] blocks;
    private ArrayList parameters;
    
    private static final int CMD_BLOCK = 0;
    private static final int TID_BLOCK = 1;
    private static final int AID_BLOCK = 2;
    private static final int CTAG_BLOCK = 3;
    
    public TL1Command() {
        // Indices 4 to 6 can only be filled through addParameter.
        blocks = new StringBuffer[7];
        parameters = new ArrayList();
    }

    public String getCommand() {
        StringBuffer buff = new StringBuffer(256);
        int lastNonEmptyBlock = -1;
        // Scans backwards for the last non-empty block so that trailing empty blocks leave no
        // dangling colons. If every block is null or empty, the index stays -1 and the final
        // append throws ArrayIndexOutOfBoundsException.
        for (int i = blocks.length - 1; i >= 0; i--) {
            if (blocks[i] != null && blocks[i].length() != 0) {
                lastNonEmptyBlock = i;
                break;
            }
        }

        // Gaps keep their colons: verb RTRV-X, no TID, AID A-1 and CTAG C1 give RTRV-X::A-1:C1.
        for (int i = 0; i < lastNonEmptyBlock ; i++) {
            buff.append(blocks[i] != null ? blocks[i].toString(): "");
            buff.append(':');
        }
        buff.append(blocks[lastNonEmptyBlock].toString());
        return buff.toString();
    }
    public String toString() {
        return getCommand();
    }
    public void setCommand(String cmdVerb) {
        blocks[CMD_BLOCK] = new StringBuffer();
        blocks[CMD_BLOCK].append(cmdVerb);
    }
    public void setTid(String tid) {
        blocks[TID_BLOCK] = new StringBuffer();
        // A TID containing ':', ';', ',' or a space is quoted, so e rt becomes "e rt"; getTid then
        // returns the quoted form.
        if (needsQuotes(tid)) {
            blocks[TID_BLOCK].append('\"');
            blocks[TID_BLOCK].append(tid);
            blocks[TID_BLOCK].append('\"');
        } else {
            blocks[TID_BLOCK].append(tid);
        }
    }
    public void setAid(String aid) {
        blocks[AID_BLOCK] = new StringBuffer();
        blocks[AID_BLOCK].append(aid);
    }
    public void setCtag(String ctag) {
        blocks[CTAG_BLOCK] = new StringBuffer();
        blocks[CTAG_BLOCK].append(ctag);
    }
    public void addParameter(TL1Parameter p, int block) {
        // The first call on a block creates it and later calls prefix a comma, so MODE=AUTO
        // followed by a positional LOW gives MODE=AUTO,LOW. A null parameter still adds the comma.
        if (blocks[block] != null) {
            blocks[block].append(',');
        } else {
            blocks[block] = new StringBuffer();
        }
        if (p != null) {
            appendParameter(p, blocks[block]);
        }
    }

    public String getTid() {
        return blocks[TID_BLOCK] != null ? blocks[TID_BLOCK].toString(): null;
    }
    public String getAid() {
        return blocks[AID_BLOCK] != null ? blocks[AID_BLOCK].toString(): null;
    }
    public String getCtag() {
        return blocks[CTAG_BLOCK] != null ? blocks[CTAG_BLOCK].toString(): null;
    }
    
    private void appendParameter(TL1Parameter p, StringBuffer block) {
        // Named parameters are written as name=, with an empty value when the value is null; a
        // positional parameter with a null value writes nothing.
        if (!p.isPositional()) {
            block.append(p.name);
            block.append('=');
            block.append(p.value != null ? p.value: "");
        } else if (p.value != null) {
            block.append(p.value);
        }
    }
    
    private static boolean needsQuotes(String tid) {
        return tid.indexOf(':') != -1 || tid.indexOf(';') != -1 ||
        tid.indexOf(',') != -1 || tid.indexOf(' ') != -1;
    }
}
