package model;

/** A template cell region (element type of GridTemplates.cellMaps). */
public class Region {
}
