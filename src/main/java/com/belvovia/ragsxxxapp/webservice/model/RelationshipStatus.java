/*
 * Maps one relationship type, an id and its name, from JSON into a Realm object keyed by
 * relation_type_id, with plain accessors and no other logic.
 */
package com.belvovia.ragsxxxapp.webservice.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@RealmClass
public class RelationshipStatus extends RealmObject
{
    /**
     * Primary key, so each relation_type_id is stored once; RelationshipStatusUser and
     * RequestObject use the same key name.
     */
    @PrimaryKey
    @JsonProperty("relation_type_id")
    private String relation_type_id;
    @JsonProperty("relationship_name")
    private String relationship_name;

    public RelationshipStatus()
    {
        
    }
    public String getRelation_type_id() {
        return relation_type_id;
    }

    public void setRelation_type_id(String relation_type_id) {
        this.relation_type_id = relation_type_id;
    }

    public String getRelationship_name() {
        return relationship_name;
    }

    public void setRelationship_name(String relationship_name) {
        this.relationship_name = relationship_name;
    }
}
