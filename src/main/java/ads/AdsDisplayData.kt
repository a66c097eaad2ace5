package ads

/**
 * The server's ad display rules ("ads_display_logic" in the user metadata). No field of it is read.
 */
class AdsDisplayData
