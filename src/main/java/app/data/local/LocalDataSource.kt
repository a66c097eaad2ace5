package app.data.local

import javax.inject.Inject

/**
 * The local side DataRepository is built with. The sync presenters read and write the database
 * through DatabaseFacade themselves, so it carries nothing.
 */
class LocalDataSource @Inject constructor()
