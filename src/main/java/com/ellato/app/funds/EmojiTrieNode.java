/*
 * Holds immutable trie nodes: each node keeps a final EmojiData reference, and EmojiData only
 * wraps the MetadataTable passed to its constructor and hands it back unchanged through
 * getMetadata.
 */
package com.ellato.app.funds;

/** One node of the emoji trie that {@link EmojiVariationTracker} walks; {@code data} is the emoji it ends. */
public final class EmojiTrieNode {
    public final EmojiData data;

    public EmojiTrieNode(EmojiData data) {
        this.data = data;
    }

    /** The emoji a trie node stands for: its metadata table. */
    public static final class EmojiData {
        private final MetadataTable metadata;

        public EmojiData(MetadataTable metadata) {
            this.metadata = metadata;
        }

        public MetadataTable getMetadata() {
            return metadata;
        }
    }
}
