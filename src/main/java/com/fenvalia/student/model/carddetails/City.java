/*
 * A CardObject subtype that adds no fields or behavior of its own.
 */
package com.fenvalia.student.model.carddetails;

import com.fenvalia.student.model.base.CardObject;

public class City extends CardObject
{

    public City()
    {
        super();
    }

}
