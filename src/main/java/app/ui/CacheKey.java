package app.ui;

// Marks a value usable as a cache key (FontRequestKey).
public interface CacheKey {
}
