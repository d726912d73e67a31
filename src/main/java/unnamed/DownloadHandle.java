package unnamed;

/**
 * A running download: its task and the id of its notification (the cancel action matches on it).
 */
public class DownloadHandle {
    public DownloadTask task;
    public int id;

    public DownloadHandle(DownloadTask task, int id) {
        this.task = task;
        this.id = id;
    }

    public int getId() { return id; }
    public DownloadTask getTask() { return task; }
}
