package com.talsalia.huilvyou.tools;

/** One call of the call log. */
public class CallsLogbean {
    /** "yyyy-MM-dd HH:mm" */
    public String date;
    /** CallLog.Calls type: 1 incoming, 2 outgoing, 3 missed */
    public int type;
    /** e.g. "65秒" */
    public String duraction;
}
