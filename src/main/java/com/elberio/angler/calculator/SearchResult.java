/*
 * Pairs a shape code name, which the search list hands to the shape screen, with the text that
 * list shows and filters on.
 */
package com.elberio.angler.calculator;

public class SearchResult {

    private String codeName;
    private String text;

    public SearchResult(String codeName, String text){
        this.codeName = codeName;
        this.text = text;
    }

    public String getCodeName() {
        return codeName;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
