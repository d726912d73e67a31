package unnamed;

// Fills in DialogHelper (library not identified) for DialogClickListener, which keeps a DialogHelper.Host; no member of it is used.
public interface DialogHelper {
    interface Host {
    }
}
