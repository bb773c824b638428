package com.quadeto.client.gui;

import java.net.URI;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraftforge.forgespi.language.IModInfo;

/**
 * Helpers that pull common metadata out of an {@link IModInfo} in a safe way.
 * Missing keys always yield sensible empty/default values instead of throwing.
 */
public final class ModInfoHelper {

    private ModInfoHelper() {}

    /** Display name, falling back to the mod id. */
    public static String getDisplayName(IModInfo info) {
        String name = info.getDisplayName();
        // A null or blank display name shows the mod id instead.
        if (name == null || name.isBlank()) return info.getModId();
        return name;
    }

    /** Mod version as a string. */
    public static String getVersion(IModInfo info) {
        try {
            // Any exception while reading or formatting the version shows "?".
            return info.getVersion() == null ? "?" : info.getVersion().toString();
        } catch (Exception e) {
            return "?";
        }
    }

    /** Mod description, or an empty string. */
    public static String getDescription(IModInfo info) {
        try {
            String description = info.getDescription();
            return description == null ? "" : description;
        } catch (Exception e) {
            return "";
        }
    }

    /** Author list(s) joined into one display string; tries several keys. */
    public static String getAuthors(IModInfo info) {
        try {
            // The "authors" config element is tried first. A missing config or any exception falls
            // through to the mod properties below.
            Object config = info.getConfig()
                    .getConfigElement("authors")
                    .orElse(null);
            String authors = stringifyStringOrList(config);
            if (!authors.isEmpty()) return authors;
        } catch (Exception ignored) {
        }

        try {
            Map<String, Object> props = info.getModProperties();
            if (props == null) return "";

            String authors = stringifyStringOrList(props.get("authors"));
            if (!authors.isEmpty()) return authors;

            // Read only when "authors" is missing or blank, so "authors" always wins.
            return stringifyStringOrList(props.get("authorList"));
        } catch (Exception e) {
            return "";
        }
    }

    /** Credits string, or an empty string. */
    public static String getCredits(IModInfo info) {
        try {
            Object config = info.getConfig()
                    .getConfigElement("credits")
                    .orElse(null);
            String credits = stringifyStringOrList(config);
            if (!credits.isEmpty()) return credits;
        } catch (Exception ignored) {
        }

        try {
            Map<String, Object> props = info.getModProperties();
            if (props == null) return "";

            return stringifyStringOrList(props.get("credits"));
        } catch (Exception e) {
            return "";
        }
    }

    /** License string from the owning mod file, falling back to config, or empty. */
    public static String getLicense(IModInfo info) {
        try {
            // The license from the owning file takes priority. The config element is only
            // consulted when that is null or throws.
            if (info.getOwningFile() != null && info.getOwningFile().getLicense() != null) {
                return info.getOwningFile().getLicense();
            }
        } catch (Exception ignored) {
        }

        try {
            var license = info.getConfig().getConfigElement("license");
            if (license.isPresent() && license.get() != null) {
                return String.valueOf(license.get());
            }
        } catch (Exception ignored) {
        }

        return "";
    }

    /** Homepage/website URL from the mod URL or, failing that, a known property key. */
    public static Optional<URI> getHomepage(IModInfo info) {
        try {
            Optional<URL> modUrl = info.getModURL();
            if (modUrl.isPresent()) {
                // toURI can throw for URLs that are not valid URIs. That case also falls back to
                // the property keys below.
                return Optional.of(modUrl.get().toURI());
            }
        } catch (Exception ignored) {
        }
        return getUrlProperty(info, "displayURL", "homepage", "website", "url");
    }

    /** Issue tracker URL, if any known key resolves to a valid URI. */
    public static Optional<URI> getIssueTracker(IModInfo info) {
        return getUrlProperty(info, "issueTrackerURL", "issueTracker", "issues", "bugTracker");
    }

    /** Update URL declared by the mod, if present and convertible to a URI. */
    public static Optional<URI> getUpdateUrl(IModInfo info) {
        try {
            Optional<URL> updateUrl = info.getUpdateURL();
            return updateUrl.isPresent()
                    ? Optional.of(updateUrl.get().toURI())
                    : Optional.empty();
        } catch (Exception ignored) {
            return Optional.empty();
        }
    }

    /**
     * Returns the first listed key whose value is a non-blank String that parses as a URI.
     * Non-string values are skipped, and a malformed one moves on to the next key.
     */
    private static Optional<URI> getUrlProperty(IModInfo info, String... keys) {
        try {
            Map<String, Object> props = info.getModProperties();
            if (props == null) return Optional.empty();
            for (String key : keys) {
                Object v = props.get(key);
                if (v instanceof String s && !s.isBlank()) {
                    try {
                        // Trimmed first because URI.create rejects surrounding spaces. Its
                        // exception is caught so the next key still gets a chance.
                        return Optional.of(URI.create(s.trim()));
                    } catch (Exception ignored) {
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return Optional.empty();
    }

    private static String stringifyStringOrList(Object value) {
        if (value == null) return "";
        if (value instanceof String s) return s.trim();
        if (value instanceof List<?> list) {
            StringBuilder sb = new StringBuilder();
            for (Object item : list) {
                if (item == null) continue;
                String text = String.valueOf(item).trim();
                // for map-like entries "{...name=...}" keep only the name value
                if (text.startsWith("{") && text.contains("name=")) {
                    // Keeps only the text after the last "name=" up to the next comma or closing
                    // brace. For example, "{name=Foo, role=dev}" becomes "Foo".
                    text = text.replaceAll(".*name=([^,}]+).*", "$1").trim();
                }
                if (text.isEmpty()) continue;
                if (sb.length() > 0) sb.append(", ");
                sb.append(text);
            }
            return sb.toString();
        }
        // Any other type falls back to toString(). One pair of surrounding brackets is stripped,
        // so "[a, b]" becomes "a, b".
        String s = String.valueOf(value).trim();
        if (s.startsWith("[") && s.endsWith("]") && s.length() > 2) {
            return s.substring(1, s.length() - 1).trim();
        }
        return s;
    }

    /** Whether this mod matches a (case-insensitive) search filter. */
    public static boolean matches(IModInfo info, String filter) {
        if (filter == null || filter.isBlank()) return true;
        // A blank filter matches every mod. Otherwise the trimmed, lowercased filter is a
        // substring test against the lowercased name, id, description and authors.
        String f = filter.toLowerCase().trim();
        if (getDisplayName(info).toLowerCase().contains(f)) return true;
        if (info.getModId().toLowerCase().contains(f)) return true;
        if (getDescription(info).toLowerCase().contains(f)) return true;
        if (getAuthors(info).toLowerCase().contains(f)) return true;
        return false;
    }
}
