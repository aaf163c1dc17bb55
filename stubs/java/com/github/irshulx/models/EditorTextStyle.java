// Stand-in for the irshulx rich-text Editor in this project (no registry serves it), written
// from the app's calls.
package com.github.irshulx.models;

/**
 * The styles the toolbar applies to the paragraph being edited.
 */
public enum EditorTextStyle {
    H2, H3, BOLD, ITALIC, INDENT, OUTDENT, BLOCKQUOTE
}
