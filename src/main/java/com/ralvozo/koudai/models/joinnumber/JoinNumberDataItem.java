/*
 * A JoinNumberItem subtype that stores one row of up to four numbers as four separate strings,
 * each with its own getter and setter.
 */
package com.ralvozo.koudai.models.joinnumber;

/**
 * 参与号码的一行，最多四个号码
 */
public class JoinNumberDataItem extends JoinNumberItem {

    /**
     * Each slot is independent and stays null until its own setter runs, so code reading a partly
     * filled row must expect null in any of the four slots.
     */
    private String text_one;
    private String text_two;
    private String text_three;
    private String text_four;

    public String getText_one() {
        return text_one;
    }

    public void setText_one(String text_one) {
        this.text_one = text_one;
    }

    public String getText_two() {
        return text_two;
    }

    public void setText_two(String text_two) {
        this.text_two = text_two;
    }

    public String getText_three() {
        return text_three;
    }

    public void setText_three(String text_three) {
        this.text_three = text_three;
    }

    public String getText_four() {
        return text_four;
    }

    public void setText_four(String text_four) {
        this.text_four = text_four;
    }
}
