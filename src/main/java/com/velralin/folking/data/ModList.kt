package com.velralin.folking.data

import java.util.ArrayList

/**
 * List of mod posts
 */
class ModList : ArrayList<ModPost>() {
    /**
     * Behaves exactly as ArrayList; subclassing fixes the element type to ModPost so parsing can
     * read it from the superclass.
     */
    override fun contains(element: ModPost): Boolean {
        return super.contains(element)
    }

    /**
     * Number of posts in the list
     */
    override val size: Int
        get() = super.size

    /**
     * Returns -1 if the post isn't in the list
     */
    override fun indexOf(element: ModPost): Int {
        // Uses ModPost data class equality, so all fields must match.
        return super.indexOf(element)
    }

    /**
     * Returns -1 if the post isn't in the list
     */
    override fun lastIndexOf(element: ModPost): Int {
        return super.lastIndexOf(element)
    }

    /**
     * Remove item from this list
     */
    override fun removeAt(index: Int): ModPost {
        // Throws IndexOutOfBoundsException for an index outside 0 until size.
        return super.removeAt(index)
    }

    /**
     * Remove the object from this list
     */
    override fun remove(element: ModPost): Boolean {
        return super.remove(element)
    }
}
