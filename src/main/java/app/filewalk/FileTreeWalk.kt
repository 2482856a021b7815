/*
 * Walks a directory tree lazily as a sequence of files, depth first, keeping one frame per open
 * directory on a stack inside each iterator. computeNext asks the top frame for its next file. A
 * drained frame is popped, a subdirectory gets a new frame pushed, and anything else is emitted,
 * including a frame's own directory. The direction picks the frame type, which decides whether a
 * directory comes before or after its entries.
 */
package app.filewalk

import java.io.File
import java.util.ArrayDeque

public class FileTreeWalk(
    private val root: File,
    private val direction: FileWalkDirection
) : Sequence<File> {

    /**
     * Compared with the stack size in computeNext; once that many frames are open, a subdirectory
     * is emitted instead of entered.
     */
    private val maxDepth: Int = Int.MAX_VALUE

    /**
     * Returns an iterator that walks the directory tree.
     */
    public override fun iterator(): Iterator<File> = FileTreeWalkIterator()

    /**
     * One stack frame: file is the frame's own file or directory, and nextFile returns null once
     * the frame has nothing left to give.
     */
    private abstract class WalkState(root: File) {

        val file: File = root

        abstract fun nextFile(): File?
    }

    private abstract class DirectoryState(rootDir: File) : WalkState(rootDir)

    private inner class FileTreeWalkIterator : AbstractIterator<File>() {

        /**
         * Used as a stack: push, peek and pop all work on the head, so the top frame is always the
         * deepest open directory.
         */
        private val state: ArrayDeque<WalkState> = ArrayDeque()

        init {
            // Sets up the walk from the root
            val state = when {
                this@FileTreeWalk.root.isDirectory -> directoryState(this@FileTreeWalk.root)

                this@FileTreeWalk.root.isFile -> FileState(this@FileTreeWalk.root)
                else -> null
            }
            // A root that is neither a directory nor a file ends the iteration before any element.
            if (state === null) {
                done()
            } else {
                this.state.push(state)
            }
        }

        override fun computeNext() {
            // Takes the next file of the top frame; a subdirectory to descend into gets a new frame
            while (true) {
                val topState = state.peek()
                if (topState == null) {
                    done()
                    return
                }
                val next = topState.nextFile()
                if (next == null) {
                    state.pop()
                } else if (next == topState.file || !next.isDirectory || state.size >= maxDepth) {
                    setNext(next)
                    return
                } else {
                    // The new frame emits the subdirectory itself. For a root R holding a and S/b,
                    // listed in that order, top-down gives R, a, S, b and bottom-up gives a, b, S,
                    // R.
                    state.push(directoryState(next))
                }
            }
        }

        fun directoryState(file: File): DirectoryState = when (direction) {
            FileWalkDirection.TOP_DOWN -> TopDownDirectoryState(file)
            FileWalkDirection.BOTTOM_UP -> BottomUpDirectoryState(file)
        }

        // Returns the directory's entries first and the directory itself last
        private inner class BottomUpDirectoryState(rootDir: File) : DirectoryState(rootDir) {

            var rootVisited = false
            var fileList: Array<File>? = null
            var fileIndex = 0
            /**
             * Set when listFiles returns null, so the listing is not retried and only the
             * directory itself comes out.
             */
            var failed = false

            override fun nextFile(): File? {
                // The directory is listed on the first call, only when the walk reaches it.
                if (!failed && fileList == null) {
                    fileList = file.listFiles()
                    if (fileList == null) {
                        failed = true
                    }
                }
                val files = fileList
                if (files != null && fileIndex < files.size) {
                    return files[fileIndex++]
                }
                // The directory comes out once, after every entry; the next call returns null and
                // computeNext pops the frame.
                if (!rootVisited) {
                    rootVisited = true
                    return file
                }
                return null
            }
        }

        // Returns the directory itself first, then its entries in turn
        private inner class TopDownDirectoryState(rootDir: File) : DirectoryState(rootDir) {

            var rootVisited = false
            var fileList: Array<File>? = null
            var fileIndex = 0

            override fun nextFile(): File? {
                if (!rootVisited) {
                    rootVisited = true
                    return file
                }
                val files = fileList
                if (files != null && fileIndex >= files.size) {
                    return null
                }
                if (files == null) {
                    fileList = file.listFiles()
                    val listed = fileList
                    // An unreadable or empty directory ends the frame right after the directory
                    // itself; an empty array stays stored, so later calls stop at the size check
                    // above.
                    if (listed == null || listed.isEmpty()) {
                        return null
                    }
                }
                return fileList!![fileIndex++]
            }
        }

        // A single file is returned once
        private inner class FileState(rootFile: File) : WalkState(rootFile) {

            /**
             * Serves a root that is a plain file: the first call yields it and the next yields
             * null, ending the walk.
             */
            var visited = false

            override fun nextFile(): File? {
                if (visited) {
                    return null
                }
                visited = true
                return file
            }
        }
    }
}
