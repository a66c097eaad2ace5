package app.util;

import android.net.Uri;
import android.text.TextUtils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Text helpers for link previews: cleaning fetched HTML and reading a page's title, description,
 * image and domain.
 */
public class StringUtils {

    private static final int MAX_DESCRIPTION_LENGTH = 150;

    /**
     * Puts the text on one line: line breaks and tabs become spaces, runs of spaces become one, and
     * the ends are trimmed. Null gives "".
     */
    public static String normalizeText(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("[\\r\\n\\t]", " ").replaceAll(" {2,}", " ").trim();
    }

    /**
     * Trims a matched group; null gives "".
     */
    public static String normalize(String text) {
        return text == null ? "" : text.trim();
    }

    /**
     * Adds "http://" to a URL that has no scheme.
     */
    public String formatUrl(String url) {
        if (TextUtils.isEmpty(url) || url.matches("(?i)^[a-z][a-z0-9+.-]*://.*")) {
            return url == null ? "" : url;
        }
        return "http://" + url;
    }

    public boolean isImageUrl(String url) {
        String path = Uri.parse(url).getPath();
        return path != null && path.toLowerCase(Locale.ROOT).matches(".*\\.(jpe?g|png|gif|bmp|webp)$");
    }

    /**
     * Reads the page's title, description, image and url from its meta tags, preferring the
     * Open Graph ones. Missing values are "".
     */
    public HashMap<String, String> getMetaTags(String html) {
        HashMap<String, String> metaTags = new HashMap<>();
        Document document = Jsoup.parse(html);
        for (String key : new String[]{"title", "description", "image", "url"}) {
            String value = metaContent(document, "meta[property=og:" + key + "]");
            if (value.isEmpty()) {
                value = metaContent(document, "meta[name=twitter:" + key + "]");
            }
            if (value.isEmpty()) {
                value = metaContent(document, "meta[name=" + key + "]");
            }
            metaTags.put(key, value);
        }
        return metaTags;
    }

    private String metaContent(Document document, String query) {
        Element element = document.selectFirst(query);
        return element == null ? "" : normalizeText(element.attr("content"));
    }

    /**
     * Decodes HTML entities in a title taken straight from the page source.
     */
    public String cleanTitle(String title) {
        return normalizeText(Jsoup.parse(title).text());
    }

    /**
     * The text of the page's first non-empty paragraph, or "".
     */
    public String extractDescription(String html) {
        for (Element paragraph : Jsoup.parse(html).select("p")) {
            String text = normalizeText(paragraph.text());
            if (!text.isEmpty()) {
                return text;
            }
        }
        return "";
    }

    /**
     * The absolute addresses of at most count images of the page, in page order.
     */
    public List<String> extractImages(Document document, int count) {
        List<String> images = new ArrayList<>();
        for (Element image : document.select("img[src]")) {
            if (images.size() >= count) {
                break;
            }
            String src = image.absUrl("src");
            if (!src.isEmpty()) {
                images.add(src);
            }
        }
        return images;
    }

    /**
     * The host of the URL without a leading "www.", or "".
     */
    public String getDomain(String url) {
        String host = Uri.parse(formatUrl(url)).getHost();
        if (host == null) {
            return "";
        }
        return host.startsWith("www.") ? host.substring(4) : host;
    }

    public String trimDescription(String description) {
        if (description == null) {
            return "";
        }
        if (description.length() <= MAX_DESCRIPTION_LENGTH) {
            return description;
        }
        return description.substring(0, MAX_DESCRIPTION_LENGTH).trim() + "...";
    }
}
