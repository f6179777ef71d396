/*
 * Maps each table row to one JPA entity keyed by its id. Lombok's @Data generates accessors,
 * equals, hashCode and toString, and each field binds to the column named beside it.
 */
package com.example.kodetest;

import com.sun.istack.Nullable;

import java.sql.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

import lombok.Data;

@Entity
@Data
public class Produksjonsplass {
    /**
     * There is no generated value, so the id must be set before saving.
     */
    @Id
    @Column(name="produksjonsplassid")
    Long produksjonsplassid;

    @Column(name="kommunenummer")
    String kommunenummer;

    @Column(name="gaardsnummer")
    Long gaardsnummer;

    @Column(name="bruksnummer")
    Long bruksnummer;

    @Column(name="bygningsnummer")
    Long bygningsnummer;

    @Column(name="koordinater")
    @Nullable
    String koordinater;

    @Column(name="koordinatsystem")
    @Nullable
    String koordinatsystem;

    /**
     * java.sql.Date carries a calendar day, not a time of day.
     */
    @Column(name="opprettetdato")
    Date opprettetdato;

    @Column(name="lastchanged")
    Date lastchanged;


}
