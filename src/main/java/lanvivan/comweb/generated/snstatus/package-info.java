/**
 * Gives this package's generated JAXB types one namespace with qualified elements.
 */
@javax.xml.bind.annotation.XmlSchema(namespace = "http://snstatus.generated.comweb.lanvivan", elementFormDefault = javax.xml.bind.annotation.XmlNsForm.QUALIFIED)
package lanvivan.comweb.generated.snstatus;
