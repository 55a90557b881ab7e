/*
 * Holds the parts of an address as separate strings, each set by its own setter. The fields are
 * package-private and have no getters here, so other code in this package reads them directly.
 * street and street__name, like building and building__name, are separate fields that are set
 * independently.
 */
package chop.com.office_sur.itm;

public class ObjectAddress {
    /**
     * No field has a default, so any part left unset stays null.
     */
    String building__name;
    String locality;
    String map_yandex;
    String placement;
    String placement_type;
    String placement_type__label;
    String placement_type__name;
    String region;
    String street__name;
    String building;
    String street;

    public void setBuilding(String building) {
        this.building = building;
    }

    public void setBuilding__name(String building__name) {
        this.building__name = building__name;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setMap_yandex(String map_yandex) {
        this.map_yandex = map_yandex;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void setPlacement_type(String placement_type) {
        this.placement_type = placement_type;
    }

    public void setPlacement_type__label(String placement_type__label) {
        this.placement_type__label = placement_type__label;
    }

    public void setPlacement_type__name(String placement_type__name) {
        this.placement_type__name = placement_type__name;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setStreet__name(String street__name) {
        this.street__name = street__name;
    }
}
