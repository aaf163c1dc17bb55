// Stand-in for the irshulx rich-text Editor in this project (no registry serves it), written
// from the app's calls.
package com.github.irshulx;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.github.irshulx.models.EditorTextStyle;

import java.util.HashMap;
import java.util.Map;

/**
 * A column of paragraphs, each an EditText the user types into. A style applies to the whole
 * paragraph being edited; a list paragraph holds one item a line, and an empty line ends it.
 * getContentAsHTML returns what was typed as HTML, one element a paragraph.
 */
public class Editor extends LinearLayout {
    private static final int NO_LIST = 0, BULLETED = 1, NUMBERED = 2;

    /** The style of one paragraph, kept as the tag of its EditText. */
    private static class Block {
        int heading;
        boolean bold, italic, quote;
        int indent;
        int list = NO_LIST;
    }

    private Map<Integer, String> headingTypeface = new HashMap<>();
    private Map<Integer, String> contentTypeface = new HashMap<>();
    private final Map<String, Typeface> loaded = new HashMap<>();
    private EditText current;

    public Editor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Lays the editor out for a new text: one empty paragraph. */
    public void render() {
        clearAllContents();
    }

    public void clearAllContents() {
        removeAllViews();
        addBlock(0, new Block());
    }

    public void updateTextStyle(EditorTextStyle style) {
        EditText text = current();
        if (text == null) {
            return;
        }
        Block b = (Block) text.getTag();
        switch (style) {
            case H2:
            case H3:
                int level = style == EditorTextStyle.H2 ? 2 : 3;
                b.heading = b.heading == level ? 0 : level;
                b.list = NO_LIST;
                break;
            case BOLD:
                b.bold = !b.bold;
                break;
            case ITALIC:
                b.italic = !b.italic;
                break;
            case INDENT:
                b.indent++;
                break;
            case OUTDENT:
                b.indent = Math.max(0, b.indent - 1);
                break;
            case BLOCKQUOTE:
                b.quote = !b.quote;
                break;
        }
        apply(text);
    }

    /**
     * Turns the paragraph being edited into a list when it is empty (or back, for the same kind),
     * else starts a new list after it.
     */
    public void insertList(boolean isOrdered) {
        EditText text = current();
        if (text == null) {
            return;
        }
        int kind = isOrdered ? NUMBERED : BULLETED;
        Block b = (Block) text.getTag();
        if (text.length() == 0) {
            b.list = b.list == kind ? NO_LIST : kind;
            b.heading = 0;
            apply(text);
        } else {
            Block list = new Block();
            list.list = kind;
            list.indent = b.indent;
            addBlock(indexOfChild(text) + 1, list);
        }
    }

    public void setHeadingTypeface(Map<Integer, String> typefaceMap) {
        headingTypeface = typefaceMap;
        applyAll();
    }

    public void setContentTypeface(Map<Integer, String> typefaceMap) {
        contentTypeface = typefaceMap;
        applyAll();
    }

    /**
     * Headings become h2/h3, lists ul/ol with one li a non-empty line, other paragraphs p with br
     * for line breaks; bold and italic wrap the text in b and i, a quote wraps the element in
     * blockquote, and an indent sets a left margin of 40px a step. Empty paragraphs are left out.
     */
    public String getContentAsHTML() {
        StringBuilder html = new StringBuilder();
        for (int i = 0; i < getChildCount(); i++) {
            EditText text = (EditText) getChildAt(i);
            Block b = (Block) text.getTag();
            String typed = text.getText().toString();
            if (typed.trim().isEmpty()) {
                continue;
            }
            String tag = b.list == BULLETED ? "ul" : b.list == NUMBERED ? "ol" : b.heading > 0 ? "h" + b.heading : "p";
            StringBuilder element = new StringBuilder("<").append(tag);
            if (b.indent > 0) {
                element.append(" style=\"margin-left:").append(b.indent * 40).append("px\"");
            }
            element.append('>');
            if (b.list != NO_LIST) {
                for (String line : typed.split("\n")) {
                    if (!line.trim().isEmpty()) {
                        element.append("<li>").append(inline(b, line)).append("</li>");
                    }
                }
            } else {
                element.append(inline(b, typed));
            }
            element.append("</").append(tag).append('>');
            html.append(b.quote ? "<blockquote>" + element + "</blockquote>" : element);
        }
        return html.toString();
    }

    private static String inline(Block b, String text) {
        String html = TextUtils.htmlEncode(text).replace("\n", "<br>");
        if (b.bold) {
            html = "<b>" + html + "</b>";
        }
        if (b.italic) {
            html = "<i>" + html + "</i>";
        }
        return html;
    }

    private EditText current() {
        if (current != null && current.getParent() == this) {
            return current;
        }
        return getChildCount() == 0 ? null : (EditText) getChildAt(getChildCount() - 1);
    }

    private void addBlock(int index, Block style) {
        final EditText text = new EditText(getContext());
        text.setTag(style);
        text.setGravity(Gravity.TOP | Gravity.START);
        text.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                current = (EditText) v;
            }
        });
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty line ends a list: the text goes on in a new paragraph after it.
                Block b = (Block) text.getTag();
                if (b.list != NO_LIST && s.toString().endsWith("\n\n")) {
                    s.delete(s.length() - 2, s.length());
                    Block paragraph = new Block();
                    paragraph.indent = b.indent;
                    addBlock(indexOfChild(text) + 1, paragraph);
                }
            }
        });
        addView(text, index, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        apply(text);
        current = text;
        text.requestFocus();
    }

    private void applyAll() {
        for (int i = 0; i < getChildCount(); i++) {
            apply((EditText) getChildAt(i));
        }
    }

    private void apply(EditText text) {
        Block b = (Block) text.getTag();
        int style = (b.bold ? Typeface.BOLD : 0) | (b.italic ? Typeface.ITALIC : 0);
        Typeface face = typeface((b.heading > 0 ? headingTypeface : contentTypeface).get(style));
        text.setTypeface(face != null ? face : Typeface.defaultFromStyle(b.heading > 0 ? style | Typeface.BOLD : style));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, b.heading == 2 ? 22 : b.heading == 3 ? 19 : 16);
        float dp = getResources().getDisplayMetrics().density;
        int left = (int) (dp * (16 * b.indent + (b.list != NO_LIST ? 16 : 0) + (b.quote ? 12 : 0)));
        text.setPadding(left, text.getPaddingTop(), text.getPaddingRight(), text.getPaddingBottom());
        text.setBackgroundColor(b.quote ? Color.rgb(238, 238, 238) : Color.TRANSPARENT);
    }

    /** The font at an asset path (null keeps the default face). */
    private Typeface typeface(String assetPath) {
        if (assetPath == null) {
            return null;
        }
        if (!loaded.containsKey(assetPath)) {
            loaded.put(assetPath, Typeface.createFromAsset(getContext().getAssets(), assetPath));
        }
        return loaded.get(assetPath);
    }
}
