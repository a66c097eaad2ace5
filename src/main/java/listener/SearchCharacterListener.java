package listener;

/**
 * Told the search text of a history screen on every change, lowercased, so that the screen can
 * filter its list.
 */
public interface SearchCharacterListener {
    void onSearchCharacterChanged(String searchCharacter);
}
