/*
 * Extends User with personal and contact details: name, last name, birth date, gender, phone,
 * another contact, an address and a note.
 */
package com.braderia.assistant.model;

import java.util.Date;

public class Patient extends User {

    private String name;
    private String lastName;
    private Date birthDate;
    private String gender;
    private String phone;
    private String otherContact;
    private String address;
    private String note;


    /**
     * This constructor is package-private, so only code in this package can build a Patient. The
     * id, sid and type arguments go to the User constructor.
     */
    Patient(String id, String sid, String type, String name, String lastName, Date birthDate, String gender, String phone,
            String otherContact, String address, String note) {
        super(id, sid, type);

        this.name = name;
        this.lastName = lastName;
        this.birthDate = birthDate;
        this.gender = gender;
        this.phone = phone;
        this.otherContact = otherContact;
        this.address = address;
        this.note = note;
    }
}
