/*
 * Gson body that serializes a collection of favorite-school holders under the "schools" key,
 * storing the collection reference as passed.
 */
package com.fenvalia.student.api.bodies;

import com.google.gson.annotations.SerializedName;
import com.fenvalia.student.model.base.FavoriteSchoolHolder;

import java.util.Collection;

public class PinnedSchoolsBody {
    @SerializedName(value="schools")
    Collection<FavoriteSchoolHolder> mySchools;

    public PinnedSchoolsBody(Collection<FavoriteSchoolHolder> mySchools) {
        this.mySchools = mySchools;
    }
}
