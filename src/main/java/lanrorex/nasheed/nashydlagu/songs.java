package lanrorex.nasheed.nashydlagu;

/**
 * Holds two int ids for a song's name and its raw file.
 */
public class songs {
private int file_name,fileraw;
public songs(int file_name, int fileraw){
    this.file_name = file_name;
    this.fileraw = fileraw;
}
    public int getTextname() {
        return file_name;
    }

    public void setTextname(int file_name) {
        this.file_name = file_name;
    }

    public int getFileraw() {
        return fileraw;
    }

    public void setFileraw(int fileraw) {
        this.fileraw = fileraw;
    }
}
