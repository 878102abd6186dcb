/*
 * Tracks a walk through an emoji trie with a current node that starts at the root, a state code,
 * the last code point seen and a count. reset returns to the root with state 1 and count 0, and
 * hasVariationSelector checks the current node's metadata and then the last code point.
 */
package com.ellato.app.funds;

public final class EmojiVariationTracker {
    public final EmojiTrieNode root;
    public EmojiTrieNode current;
    public int state = 1;
    public int lastCodePoint;
    public int count;
    public EmojiTrieNode pending;

    public EmojiVariationTracker(EmojiTrieNode rootNode) {
        this.root = rootNode;
        this.current = rootNode;
    }

    public final void reset() {
        this.state = 1;
        this.current = this.root;
        this.count = 0;
    }

    public final boolean hasVariationSelector() {
        MetadataTable table = this.current.data.getMetadata();
        int offset = table.fieldOffset(6);
        // An offset of 0 skips the byte read, so only a present, nonzero flag returns true here.
        if (offset != 0 && table.buffer.get(offset + table.position) != 0) {
            return true;
        }
        // 65039 is U+FE0F, the emoji presentation selector
        return lastCodePoint == 65039;
    }
}
