/*
 * Holds two int values, textname and fileraw, set by the constructor and exposed through getters
 * and setters.
 */
package lanrorex.nasheed.nashydlagu;

public class songs {
private int textname,fileraw;
public songs(int textname, int fileraw){
    this.textname = textname;
    this.fileraw = fileraw;
}
    public int getTextname() {
        return textname;
    }

    public void setTextname(int textname) {
        this.textname = textname;
    }

    public int getFileraw() {
        return fileraw;
    }

    public void setFileraw(int fileraw) {
        this.fileraw = fileraw;
    }
}
