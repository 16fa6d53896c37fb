package com.elmelix.model.data;

import java.io.Serializable;

/**
 * One code of a device; Device parcels its list of them.
 */
public class Code implements Serializable {

    private Integer id;
    private String code;
}
