package app.filewalk

/**
 * Order of a FileTreeWalk: a directory before its entries, or its entries before it.
 */
public enum class FileWalkDirection {
    /**
     * The directory is visited first, then its entries.
     */
    TOP_DOWN,
    /**
     * The entries are visited first, and the directory last.
     */
    BOTTOM_UP
}
