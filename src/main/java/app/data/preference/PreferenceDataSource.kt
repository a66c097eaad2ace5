package app.data.preference

import javax.inject.Inject

/**
 * The preference side DataRepository is built with. Callers read preferences through
 * PreferenceUtils themselves, so it carries nothing.
 */
class PreferenceDataSource @Inject constructor()
