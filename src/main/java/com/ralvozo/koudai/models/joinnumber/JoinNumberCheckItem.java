/*
 * A JoinNumberItem subtype holding one mutable boolean flag, which starts false until
 * setChecked(true) is called.
 */
package com.ralvozo.koudai.models.joinnumber;

/**
 * “查看更多”条目，点开后 checked 为 true
 */
public class JoinNumberCheckItem extends JoinNumberItem {

    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
