/*
 * Mutable record with one field per profile attribute, filled and read through plain setters and
 * getters. The same instance also carries a day's note data. The getters after the field-mapping
 * comment read existing profile fields under note names, so each profile setter also changes the
 * matching note getter. There are two email fields: setPrimaryEmail writes one, while setEmail,
 * getEmail, toString and getDate all use the other.
 */
package in.ralnolin.lovecyclesfree.model;

public class UserProfileData {
    private String version;

    private String displayName;
    private String timezone;
    private String website;
    private String phone;
    private String gender;
    private String region;
    private String country;
    private String countryCode;
    private String source;
    private String status;
    private String providerId;
    private String name;
    private String profileImage;
    private String updatedAt;
    private String token;
    private String sessionToken;
    private String deviceId;
    private String referralCode;
    /**
     * Written only by setPrimaryEmail; getEmail does not read it.
     */
    private String email;
    /**
     * Backs getEmail, setEmail, toString and getDate, so setting the email also sets what getDate
     * returns.
     */
    private String email2;
    private String avatarUrl;
    /**
     * The int fields default to 0, so a flow, love or pill value that was never set reads 0.
     */
    private int ageGroup;
    private int lastPeriodDay;
    private int cycleLength;
    private int periodLength;
    private String accountType;

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setAgeGroup(int ageGroup) {
        this.ageGroup = ageGroup;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setLastPeriodDay(int lastPeriodDay) {
        this.lastPeriodDay = lastPeriodDay;
    }

    /**
     * Also the day's note text, so setLanguage changes what getNoteData returns.
     */
    private String language;
    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Writes email, not email2, so getEmail, toString and getDate do not see this value.
     */
    public void setPrimaryEmail(String email) {
        this.email = email;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Reads email2, which setEmail writes; a value given to setPrimaryEmail never appears here.
     */
    public String getEmail() {
        return email2;
    }

    private String locale;
    public int getCycleLength() {
        return cycleLength;
    }
    public String getAvatarUrl() {
        return avatarUrl;
    }
    public int getPeriodLength() {
        return periodLength;
    }

    public String getCountry() {
        return country;
    }
    public String getAccountType() {
        return accountType;
    }
    public String getWebsite() {
        return website;
    }

    public int getAgeGroup() {
        return ageGroup;
    }
    public String getLanguage() {
        return language;
    }
    public String getSource() {
        return source;
    }
    public int getLastPeriodDay() {
        return lastPeriodDay;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Also changes getDate and toString, which read the same field.
     */
    public void setEmail(String email) {
        this.email2 = email;
    }

    public void setCycleLength(int cycleLength) {
        this.cycleLength = cycleLength;
    }

    @Override
    public String toString() {
        // Returns null until setEmail is called.
        return this.email2;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setPeriodLength(int periodLength) {
        this.periodLength = periodLength;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    /*
     * A day's row of notes (LocalDatabase) is kept in these fields: the date in email2, flow in
     * cycleLength, love in periodLength, mucus in ageGroup, pill in lastPeriodDay, temperature in
     * profileImage, weight in deviceId, note in language, symptoms in status and moods in
     * accountType, each with its sync status alongside. The getters below read them by the
     * entries' own names.
     */
    public String getDate() {
        return email2;
    }

    /**
     * Same field as getCycleLength, so setCycleLength sets the flow strength too.
     */
    public int getFlowStrength() {
        return cycleLength;
    }

    /**
     * Reads region, the field setRegion writes.
     */
    public String getFlowStrengthSyncStatus() {
        return region;
    }

    /**
     * Reads periodLength, the same value getPeriodLength returns and setPeriodLength writes.
     */
    public int getLoveData() {
        return periodLength;
    }

    /**
     * Reads website, shared with setWebsite and getWebsite.
     */
    public String getLoveSyncStatus() {
        return website;
    }

    /**
     * Reads lastPeriodDay, the same value getLastPeriodDay returns.
     */
    public int getPillData() {
        return lastPeriodDay;
    }

    /**
     * Reads source, shared with setSource and getSource.
     */
    public String getPillSyncStatus() {
        return source;
    }

    /**
     * Returned as a String since it reads deviceId, the same field getDeviceId returns.
     */
    public String getWeightData() {
        return deviceId;
    }

    /**
     * Reads country, shared with getCountry and setCountry.
     */
    public String getWeightSyncStatus() {
        return country;
    }

    /**
     * getTempData and getTemperatureData both return profileImage, the same value getProfileImage
     * gives.
     */
    public String getTempData() {
        return profileImage;
    }

    public String getTemperatureData() {
        return profileImage;
    }

    /**
     * Reads name, so getName returns the same string.
     */
    public String getTemperatureSyncStatus() {
        return name;
    }

    /**
     * Reads language, the same value as getLanguage.
     */
    public String getNoteData() {
        return language;
    }

    /**
     * Reads providerId, the same value as getProviderId.
     */
    public String getNoteSyncStatus() {
        return providerId;
    }

    /**
     * Reads status, the same value as getStatus.
     */
    public String getSymptomData() {
        return status;
    }

    /**
     * Reads version, the same value as getVersion.
     */
    public String getSymptomSyncStatus() {
        return version;
    }

    /**
     * Reads accountType, the same value as getAccountType.
     */
    public String getMoodData() {
        return accountType;
    }

    /**
     * Reads avatarUrl, the same value as getAvatarUrl.
     */
    public String getMoodSyncStatus() {
        return avatarUrl;
    }

}
