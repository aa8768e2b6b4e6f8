/*
 * Holds an int icon, a name and a checked flag; the constructor sets only the icon and the name.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.entity;

public class CommitIndentPay {

    /**
     * The constructor leaves this unset, so every new instance starts unchecked (false).
     */
    private boolean isCheck;
    private int ciIcon;
    private String ciName;

    public CommitIndentPay( int ciIcon,String ciName) {
        this.ciIcon = ciIcon;
        this.ciName = ciName;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public int getCiIcon() {
        return ciIcon;
    }

    public void setCiIcon(int ciIcon) {
        this.ciIcon = ciIcon;
    }

    public String getCiName() {
        return ciName;
    }

    public void setCiName(String ciName) {
        this.ciName = ciName;
    }
}
