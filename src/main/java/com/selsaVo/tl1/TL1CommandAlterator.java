package com.selsaVo.tl1;

import com.selsaVo.util.Tokenizer;

/**
 * This calss enables to alter commands sent by the user to
 * locall tl1 session
 */
class TL1CommandAlterator{

    public static final String BLOCK_DELIM=":";
    public static final String TL1_QUOTE="\"";
    public static final String TL1_OPEN_REMARK="/*";
    public static final String TL1_CLOSE_REMARK="*/";

    String cmd;
    Tokenizer t;
    String[] blocks=new String[7];

    private static final int TID_BLOCK	=1;
    private static final int CTAG_BLOCK	=3;

    public TL1CommandAlterator(String command){
        cmd=command;
        t= new Tokenizer(command, ":", "\"", "/*", "*/");
        for(int i=0; i<blocks.length && t.hasMoreElements(); i++){
            blocks[i]=t.nextToken();
        }
    }

    String toCommand(){
        StringBuffer buff= new StringBuffer(256);
        int lastNotNullBlock=-1;
        for(int i=blocks.length-1;i>=0;i--){
            if (blocks[i]!=null) {
                lastNotNullBlock=i;
                break;
            }
        }

        // Blocks after the last non-null one are left out, so no trailing colons appear, while
        // null blocks before it become empty, e.g. blocks {A, B, null, C} give "A:B::C".
        for(int i=0; i<lastNotNullBlock; i++){
            buff.append(blocks[i]!=null ? blocks[i] : "").append(BLOCK_DELIM);
        }

        buff.append(blocks[lastNotNullBlock]);

        return buff.toString();
    }

    /**
     * A block that is present but empty counts as missing.
     */
    boolean hasCtag(){
            return blocks[CTAG_BLOCK]!=null && blocks[CTAG_BLOCK].length()!=0;
    }

    boolean hasTid(){
        return blocks[TID_BLOCK]!=null && blocks[TID_BLOCK].length()!=0;
    }

    void setCtag(String ctag){
        blocks[CTAG_BLOCK]=ctag;
    }

    String getCtag(){
        return blocks[CTAG_BLOCK];
    }

    void setTid(String tid){
        blocks[TID_BLOCK]=tid;
    }
}
