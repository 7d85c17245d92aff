/*
 * An immutable pair of strings whose equals and hashCode agree, so an entry rebuilt from the same
 * two strings matches a stored one in lists and hash sets.
 */
package com.welvalio.carabeliuc.model;

import java.util.Objects;

/**
 * A guide entry, kept as a favourite by SharedPreference. Two entries with the same title and
 * content are equal.
 */
public class GuideList {
    private final String title;
    private final String content;

    public GuideList(String title, String content) {
        this.title = title;
        this.content = content;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null, and it lets an instance of a subclass compare equal.
        if (!(o instanceof GuideList)) return false;
        GuideList other = (GuideList) o;
        // Objects.equals accepts null fields, so two entries with null titles and equal contents
        // are equal.
        return Objects.equals(title, other.title) && Objects.equals(content, other.content);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, content);
    }
}
