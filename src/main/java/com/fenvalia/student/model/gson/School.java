/*
 * Holds one school's profile, built either empty or from an org.json object whose snake_case keys
 * inflateJson copies into fields one by one. A missing or null key leaves its field at the Java
 * default, except for a few fields given explicit sentinels. Offered degrees arrive as an integer
 * bit set. Its reversed binary string is cached in offeredDegreesCode and read by the three
 * is*Available checks, which getDegreesCosts combines with SchoolCost to price each degree level.
 * Costs, CIP codes and view-book lists are not read from the JSON and must be supplied afterwards
 * through setters.
 */
package com.fenvalia.student.model.gson;

import android.location.Location;
import android.support.v4.util.Pair;

import com.fenvalia.student.R;
import com.fenvalia.student.model.base.Address;
import com.fenvalia.student.model.base.CardObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class School extends CardObject {
    private String addressCity;
    private String addressStateAbbrev;
    private String addressZip;
    /**
     * Built once by getAddress from the four address strings and reused on every later call.
     */
    private Address address;
    private long averageStartingSalary;
    private double controlOfInstitutionId;
    private String createdAt;
    private double csaId; // consolidated statistical area

    private double geoRegionId;

    private double acceptanceRate;

    private float diversityPercentage;
    private double gmatBusinessAdmissionChance;
    private double greBusinessAdmissionChance;
    private double greEducationAdmissionChance;
    private double greEngineeringAdmissionChance;
    private double greNursingAdmissionChance;
    private String image;
    private double institutionSizeCategory;
    private double latitude;
    private double longitude;
    private String parseId;
    /**
     * Filled from id_ipeds and left at 0 when that key is absent.
     */
    private int ipedsId;
    private double levelOfInstitutionId;

    private double locationTypeId;

    private float gradRate;
    private String website;
    private String streetAddress;
    private String updatedAt;

    private float sexRatio;
    private boolean sportsPrograms;
    private int studentToFacultyRatio;
    private double systemId;
    private String name;
    private double percentOfUndergradExclusive;
    private double percentOfGradExclusiveDistant;
    private double satBasedAdmissionChance;
    private double actBasedAdmissionChance;
    private SchoolCost schoolCost;
    private double mcatMedicineAdmissionChance;
    private double lsatLawAdmissionChance;

    private CipCode largestProgram;

    private ArrayList<CipCode> cipCodes;

    /**
     * statsData and socialData are set only through their setters, and inflateJson leaves them
     * null.
     */
    private List<ViewBookItemGson> statsData;
    private List<ViewBookItemGson> socialData;
    private String nameAlias;
    // offered degrees as a reversed binary string, one flag character per degree level
    private String offeredDegreesCode;
    /**
     * Raw degree bit set from degrees_offered. The value -1 means it was never supplied, and every
     * is*Available check then answers false.
     */
    private int degreesOffered = -1;
    private double medianStartingSalary;
    private boolean isPremium;

    /**
     * Sets the two institution ids to -1, so that if the JSON lacks those keys they read as
     * unknown rather than 0.
     */
    public School() {
        setCardType(0);
        controlOfInstitutionId = -1;
        levelOfInstitutionId = -1;
    }

    /**
     * Runs the default constructor first, so the -1 sentinels are in place before inflateJson
     * overwrites the fields the JSON supplies.
     */
    public School(JSONObject json) {
        this();
        inflateJson(json);
    }

    /**
     * All reads share one try block. A JSONException from any getter, such as getInt on a
     * non-numeric value, stops the method at that point and leaves every later field at its
     * default. The three float fields have their own inner catch, so a bad value there skips only
     * that one field.
     */
    private void inflateJson(JSONObject json) {
        try {
            if (json.has("address_city") && json.getString("address_city") != null && !json.isNull("address_city")) {
                addressCity = json.getString("address_city");
            }
            if (json.has("address_state_abbrev") && json.getString("address_state_abbrev") != null && !json.isNull("address_state_abbrev")) {
                addressStateAbbrev = json.getString("address_state_abbrev");
            }
            if (json.has("address_street") && !json.isNull("address_street") && json.getString("address_street") != null) {
                streetAddress = json.getString("address_street");
            }
            if (json.has("address_zip") && !json.isNull("address_zip") && json.getString("address_zip") != null) {
                addressZip = json.getString("address_zip");
            }
            // create the address object from the address fields read above
            getAddress();
            // A missing admission_rate becomes -1 rather than 0, so callers can tell "no data"
            // from a real zero rate. The two salary keys fall back to 0 instead.
            if (json.has("admission_rate") && !json.isNull("admission_rate")) {
                acceptanceRate = json.getDouble("admission_rate");
            } else {
                acceptanceRate = -1;
            }
            if (json.has("median_starting_salary") && !json.isNull("median_starting_salary")) {
                medianStartingSalary = json.getDouble("median_starting_salary");
            } else {
                medianStartingSalary = 0;
            }
            // The key is the literal string image.url, and org.json does not follow the dot into a
            // nested image object.
            if (json.has("image.url") && !json.isNull("image.url") && json.getString("image.url") != null) {
                image = json.getString("image.url");
            }
            if (json.has("average_starting_salary") && !json.isNull("average_starting_salary")) {
                averageStartingSalary = json.getLong("average_starting_salary");
            } else {
                averageStartingSalary = 0;
            }
            if (json.has("control_of_institution_id") && !json.isNull("control_of_institution_id")) {
                // getInt truncates the value before it is widened into the double field, so 2.7
                // would be stored as 2.0.
                controlOfInstitutionId = json.getInt("control_of_institution_id");
            }
            if (json.has("createdAt") && !json.isNull("createdAt") && json.getString("createdAt") != null) {
                createdAt = json.getString("createdAt");
            }
            if (json.has("csa_id") && !json.isNull("csa_id")) {
                csaId = json.getDouble("csa_id");
            }
            if (json.has("degrees_offered") && !json.isNull("degrees_offered")) {
                // setOfferedDegreesString runs right away so offeredDegreesCode matches the new
                // bit set.
                degreesOffered = json.getInt("degrees_offered");
                setOfferedDegreesString();
            }

            if (json.has("diversity") && !json.isNull("diversity")) {
                try {
                    // The double is turned into a float by way of its decimal text. A failure is
                    // only logged and leaves the field at 0.
                    diversityPercentage = Float.parseFloat("" + json.getDouble("diversity"));
                } catch (Exception e) {
                    Timber.d("Unable to parse a float from this value!!!", e);
                }
            }
            if (json.has("geographic_region_id") && !json.isNull("geographic_region_id")) {
                geoRegionId = json.getDouble("geographic_region_id");
            }
            // Uses the same decimal-text conversion as diversity, but a failure here and for
            // sex_ratio is dropped silently and the field stays 0.
            if (json.has("grad_rate") && !json.isNull("grad_rate")) {
                try {
                    gradRate = Float.parseFloat("" + json.getDouble("grad_rate"));
                } catch (Exception e) {
                    // this is fine!
                }
            }
            if (json.has("id_ipeds") && !json.isNull("id_ipeds")) {
                ipedsId = json.getInt("id_ipeds");
            }
            if (json.has("institution_size_category_id") && !json.isNull("institution_size_category_id")) {
                institutionSizeCategory = json.getDouble("institution_size_category_id");
            }
            if (json.has("latitude") && !json.isNull("latitude")) {
                latitude = json.getDouble("latitude");
            }
            if (json.has("level_of_institution_id") && !json.isNull("level_of_institution_id")) {
                levelOfInstitutionId = json.getDouble("level_of_institution_id");
            }
            if (json.has("location_type_id") && !json.isNull("location_type_id")) {
                locationTypeId = json.getDouble("location_type_id");
            }
            if (json.has("longitude") && !json.isNull("longitude")) {
                longitude = json.getDouble("longitude");
            }
            if (json.has("name") && !json.isNull("name") && json.getString("name") != null) {
                name = json.getString("name");
            }
            if (json.has("objectId") && !json.isNull("objectId") && json.getString("objectId") != null) {
                parseId = json.getString("objectId");
            }
            if (json.has("percent_grad_exclusive_distant") && !json.isNull("percent_grad_exclusive_distant")) {
                percentOfGradExclusiveDistant = json.getDouble("percent_grad_exclusive_distant");
            }
            if (json.has("percent_undergrad_exclusive") && !json.isNull("percent_undergrad_exclusive")) {
                percentOfUndergradExclusive = json.getDouble("percent_undergrad_exclusive");
            }
            if (json.has("sex_ratio") && !json.isNull("sex_ratio")) {
                try {
                    sexRatio = Float.parseFloat("" + json.getDouble("sex_ratio"));
                } catch (Exception e) {
                    // this is fine!! (just unable to parse a float from the exact value provided)
                }

            }
            if (json.has("sports_programs") && !json.isNull("sports_programs")) {
                sportsPrograms = json.getBoolean("sports_programs");
            }
            if (json.has("student_faculty_ratio") && !json.isNull("student_faculty_ratio")) {
                studentToFacultyRatio = json.getInt("student_faculty_ratio");
            }
            if (json.has("system_id") && !json.isNull("system_id")) {
                systemId = json.getDouble("system_id");
            }
            if (json.has("updatedAt") && !json.isNull("updatedAt") && json.getString("updatedAt") != null) {
                updatedAt = json.getString("updatedAt");
            }
            if (json.has("website_url") && !json.isNull("website_url") && json.getString("website_url") != null) {
                website = json.getString("website_url");
            }

            if (json.has("name_alias") && !json.isNull("name_alias") && json.getString("name_alias") != null) {
                nameAlias = json.getString("name_alias");
            }

            // The value is read as a string first and then through getBoolean, which accepts a
            // JSON boolean or the text true or false. Any other value throws and ends parsing
            // here, though this is the last field read.
            if (json.has("is_premium") && !json.isNull("is_premium") && json.getString("is_premium") != null) {
                isPremium = json.getBoolean("is_premium");
            }

        } catch (JSONException e) {
            // The exception is only logged, and the School keeps whatever fields were set before
            // the failure.
            Timber.d("JSONException while inflating School json!", e);
        }
    }


    public double getAcceptanceRate() {
        return acceptanceRate;
    }

    public double getActBasedAdmissionChance() {
        return actBasedAdmissionChance;
    }

    public void setActBasedAdmissionChance(double actBasedAdmissionChance) {
        this.actBasedAdmissionChance = actBasedAdmissionChance;
    }

    /**
     * Builds the Address on the first call and returns that same instance afterwards. Its contents
     * therefore reflect the address strings as they were at that first call.
     */
    public Address getAddress() {
        if (this.address == null) {
            this.address = new Address();
            this.address.setCity(addressCity);
            this.address.setState(addressStateAbbrev);
            this.address.setStreet(streetAddress);
            this.address.setZip(addressZip);
        }
        return address;
    }

    public String getAddressCity() { return addressCity; }

    public String getAddressState() { return addressStateAbbrev; }

    public long getAverageStartingSalary() {
        return averageStartingSalary;
    }

    /**
     * Not filled by inflateJson, so this stays null until setCipCodes is called.
     */
    public ArrayList<CipCode> getCipCodes() {
        return cipCodes;
    }

    public void setCipCodes(ArrayList<CipCode> cipCodes) {
        this.cipCodes = cipCodes;
    }

    /**
     * Returns one (string resource id, total cost) pair per degree level, in the order associate,
     * bachelor, master. The levels come from the program when cipCode is given and from the school
     * when it is null. Associate and bachelor call getTotalCost with false as the second argument
     * and master with true, and the cast to long drops any fraction. schoolCost must be set first,
     * because inflateJson never fills it. Example: with no cipCode and degreesOffered 8 (reversed
     * binary 0001), the result is a single bachelor pair.
     */
    public List<Pair<Integer, Long>> getDegreesCosts(CipCode cipCode, boolean inState) {
        List<Pair<Integer, Long>> degreeCategoryCost = new ArrayList<>();
        if (cipCode != null) {
            // if school doesn't offer this program in a specific category don't display that category at all.
            if (cipCode.isAssociatesAvailable()) {
                degreeCategoryCost.add(new Pair<>(R.string.associate, (long) schoolCost.getTotalCost(inState, false)));
            }
            if (cipCode.isBachelorsAvailable()) {
                degreeCategoryCost.add(new Pair<>(R.string.bachelor_s, (long) schoolCost.getTotalCost(inState, false)));
            }
            if (cipCode.isMastersAvailable()) {
                degreeCategoryCost.add(new Pair<>(R.string.master_s, (long) schoolCost.getTotalCost(inState, true)));
            }
        } else {
            // if school doesn't offer this program in a specific category don't display that category at all.
            if (isAssociatesAvailable()) {
                degreeCategoryCost.add(new Pair<>(R.string.associate, (long) schoolCost.getTotalCost(inState, false)));
            }
            if (isBachelorsAvailable()) {
                degreeCategoryCost.add(new Pair<>(R.string.bachelor_s, (long) schoolCost.getTotalCost(inState, false)));
            }
            if (isMastersAvailable()) {
                degreeCategoryCost.add(new Pair<>(R.string.master_s, (long) schoolCost.getTotalCost(inState, true)));
            }

        }
        // When no level matched, the list still gets one bachelor entry with cost -1. Callers
        // therefore never receive an empty list, and -1 marks the missing price.
        if (degreeCategoryCost.size() == 0) {
            degreeCategoryCost.add(new Pair<>(R.string.bachelor_s, -1l));
        }
        return degreeCategoryCost;
    }

    public double getGmatBusinessAdmissionChance() {
        return gmatBusinessAdmissionChance;
    }

    public void setGmatBusinessAdmissionChance(double gmatBusinessAdmissionChance) {
        this.gmatBusinessAdmissionChance = gmatBusinessAdmissionChance;
    }

    public double getGreBusinessAdmissionChance() {
        return greBusinessAdmissionChance;
    }

    public void setGreBusinessAdmissionChance(double greBusinessAdmissionChance) {
        this.greBusinessAdmissionChance = greBusinessAdmissionChance;
    }

    public double getGreEducationAdmissionChance() {
        return greEducationAdmissionChance;
    }

    public void setGreEducationAdmissionChance(double greEducationAdmissionChance) {
        this.greEducationAdmissionChance = greEducationAdmissionChance;
    }

    public double getGreEngineeringAdmissionChance() {
        return greEngineeringAdmissionChance;
    }

    public void setGreEngineeringAdmissionChance(double greEngineeringAdmissionChance) {
        this.greEngineeringAdmissionChance = greEngineeringAdmissionChance;
    }

    public double getGreNursingAdmissionChance() {
        return greNursingAdmissionChance;
    }

    public void setGreNursingAdmissionChance(double greNursingAdmissionChance) {
        this.greNursingAdmissionChance = greNursingAdmissionChance;
    }

    public int getIdIpeds() {
        return ipedsId;
    }

    public String getImage() {
        return image;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLsatLawAdmissionChance() {
        return lsatLawAdmissionChance;
    }

    public void setLsatLawAdmissionChance(double lsatLawAdmissionChance) {
        this.lsatLawAdmissionChance = lsatLawAdmissionChance;
    }

    public double getMcatMedicineAdmissionChance() {
        return mcatMedicineAdmissionChance;
    }

    public void setMcatMedicineAdmissionChance(double mcatMedicineAdmissionChance) {
        this.mcatMedicineAdmissionChance = mcatMedicineAdmissionChance;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the raw bit set, or -1 if degrees_offered was never given.
     */
    public int getOfferedDegrees() {
        return degreesOffered;
    }

    /**
     * Clears the cached string so the next is*Available call rebuilds it from the new value.
     */
    public void setOfferedDegrees(int degrees) {
        this.degreesOffered = degrees;
        this.offeredDegreesCode = null;
    }

    /**
     * Rebuilds the cache from degreesOffered. setOfferedDegrees first nulls the old string, then
     * the binary form is reversed so that index i holds bit i. For 28, the binary 11100 becomes
     * 00111.
     */
    public void setOfferedDegreesString() {
        setOfferedDegrees(degreesOffered);
        offeredDegreesCode = new StringBuilder(Integer.toBinaryString(getOfferedDegrees())).reverse().toString();
    }

    /**
     * Reads bit 2 from the cached string, building the string first if needed. A value of -1, or a
     * string of length 2 or less, gives false. With 28 (reversed 00111), index 2 is 1, so
     * associates are offered.
     */
    public boolean isAssociatesAvailable() {
        boolean available = false;
        if (degreesOffered != -1) {
            if (offeredDegreesCode == null) {
                setOfferedDegreesString();
            }
            available = offeredDegreesCode.length() > 2 && offeredDegreesCode.charAt(2) == '1';
        }
        return available;
    }

    /**
     * Same lookup at index 3. With degreesOffered 8 (reversed 0001), this is the only level
     * reported as offered.
     */
    public boolean isBachelorsAvailable() {
        boolean available = false;
        if (degreesOffered != -1) {
            if (offeredDegreesCode == null) {
                setOfferedDegreesString();
            }
            available = offeredDegreesCode.length() > 3 && offeredDegreesCode.charAt(3) == '1';
        }
        return available;
    }

    /**
     * Same lookup at index 4. The length check makes any value from 0 to 15 answer false.
     */
    public boolean isMastersAvailable() {
        boolean available = false;
        if (degreesOffered != -1) {
            if (offeredDegreesCode == null) {
                setOfferedDegreesString();
            }
            available = offeredDegreesCode.length() > 4 && offeredDegreesCode.charAt(4) == '1';
        }
        return available;
    }

    public double getSatBasedAdmissionChance() {
        return satBasedAdmissionChance;
    }

    public void setSatBasedAdmissionChance(double satBasedAdmissionChance) {
        this.satBasedAdmissionChance = satBasedAdmissionChance;
    }

    /**
     * Null until setSchoolCost is called, and getDegreesCosts depends on it being set.
     */
    public SchoolCost getSchoolCost() {
        return schoolCost;
    }

    public void setSchoolCost(SchoolCost schoolCost) {
        this.schoolCost = schoolCost;
    }

    public List<ViewBookItemGson> getSocialData() {
        return socialData;
    }

    public void setSocialData(List<ViewBookItemGson> socialData) {
        this.socialData = socialData;
    }

    public List<ViewBookItemGson> getStatsData() {
        return statsData;
    }

    public void setStatsData(List<ViewBookItemGson> statsData) {
        this.statsData = statsData;
    }

    /**
     * Builds a new Location on each call from the stored coordinates. Both are 0 if the JSON had
     * no latitude or longitude.
     */
    public Location getSchoolLocation() {
        Location location = new Location("");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    public String getWebsite() {
        return website;
    }

    public boolean isPremium() {
        return isPremium;
    }

    public void setLargestProgram(CipCode largestProgram) {
        this.largestProgram = largestProgram;
    }
}
