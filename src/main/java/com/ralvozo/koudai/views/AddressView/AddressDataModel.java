/*
 * Holds one area record: id, parent id, name, depth level and chosen flag.
 */
package com.ralvozo.koudai.views.AddressView;

public class AddressDataModel {
    public int id = -1;
    public int parent_id = -1;
    public String name = "";
    public int deep = 0;
    public Boolean isChosen = false;

}
