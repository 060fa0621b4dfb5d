package model;

/** A picked source photo (element type of GridTemplates.photoSources). */
public class Photo {
}
