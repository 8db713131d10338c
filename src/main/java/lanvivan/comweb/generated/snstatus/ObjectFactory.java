package lanvivan.comweb.generated.snstatus;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * JAXB RI の実装に含まれる生成されたデータ・バインディングを追跡するために使用される、
 * lanvivan.comweb.generated.snstatus 内の要素に対するファクトリです。
 * 
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _Fatal_QNAME = new QName("http://snstatus.generated.comweb.lanvivan", "fatal");
    private final static QName _Name_QNAME = new QName("http://snstatus.generated.comweb.lanvivan", "name");
    private final static QName _Essential_QNAME = new QName("http://snstatus.generated.comweb.lanvivan", "essential");
    private final static QName _Webconsole_QNAME = new QName("http://snstatus.generated.comweb.lanvivan", "webconsole");
    private final static QName _Retry_QNAME = new QName("http://snstatus.generated.comweb.lanvivan", "retry");
    private final static QName _Phase_QNAME = new QName("http://snstatus.generated.comweb.lanvivan", "phase");
    private final static QName _Errorcode_QNAME = new QName("http://snstatus.generated.comweb.lanvivan", "errorcode");

    /**
     * lanvivan.comweb.generated.snstatus パッケージ内のオブジェクトの新規インスタンスを
     * 作成するためのファクトリを作成します。 
     * 
     */
    public ObjectFactory() {
    }

    /**
     * {@link Systems }のインスタンスを作成します。
     * 
     */
    public Systems createSystems() {
        return new Systems();
    }

    /**
     * {@link System }のインスタンスを作成します。
     * 
     */
    public System createSystem() {
        return new System();
    }

    /**
     * {@link Logins }のインスタンスを作成します。
     * 
     */
    public Logins createLogins() {
        return new Logins();
    }

    /**
     * {@link Snbserver }のインスタンスを作成します。
     * 
     */
    public Snbserver createSnbserver() {
        return new Snbserver();
    }

    /**
     * {@link JAXBElement }{@code <}{@link Boolean }{@code >}のインスタンスを作成します
     * 
     * @param value
     *     Java オブジェクトの {@link Boolean }{@code >}
     *     {@link JAXBElement }{@code <}{@link Boolean }{@code >}
     */
    @XmlElementDecl(namespace = "http://snstatus.generated.comweb.lanvivan", name = "fatal")
    public JAXBElement<Boolean> createFatal(Boolean value) {
        return new JAXBElement<Boolean>(_Fatal_QNAME, Boolean.class, null, value);
    }

    /**
     * {@link JAXBElement }{@code <}{@link String }{@code >}のインスタンスを作成します
     * 
     * @param value
     *     Java オブジェクトの {@link String }{@code >}
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     */
    @XmlElementDecl(namespace = "http://snstatus.generated.comweb.lanvivan", name = "name")
    public JAXBElement<String> createName(String value) {
        return new JAXBElement<String>(_Name_QNAME, String.class, null, value);
    }

    /**
     * {@link JAXBElement }{@code <}{@link Boolean }{@code >}のインスタンスを作成します
     * 
     * @param value
     *     Java オブジェクトの {@link Boolean }{@code >}
     *     {@link JAXBElement }{@code <}{@link Boolean }{@code >}
     */
    @XmlElementDecl(namespace = "http://snstatus.generated.comweb.lanvivan", name = "essential")
    public JAXBElement<Boolean> createEssential(Boolean value) {
        return new JAXBElement<Boolean>(_Essential_QNAME, Boolean.class, null, value);
    }

    /**
     * {@link JAXBElement }{@code <}{@link Boolean }{@code >}のインスタンスを作成します
     * 
     * @param value
     *     Java オブジェクトの {@link Boolean }{@code >}
     *     {@link JAXBElement }{@code <}{@link Boolean }{@code >}
     */
    @XmlElementDecl(namespace = "http://snstatus.generated.comweb.lanvivan", name = "webconsole")
    public JAXBElement<Boolean> createWebconsole(Boolean value) {
        return new JAXBElement<Boolean>(_Webconsole_QNAME, Boolean.class, null, value);
    }

    /**
     * {@link JAXBElement }{@code <}{@link Boolean }{@code >}のインスタンスを作成します
     * 
     * @param value
     *     Java オブジェクトの {@link Boolean }{@code >}
     *     {@link JAXBElement }{@code <}{@link Boolean }{@code >}
     */
    @XmlElementDecl(namespace = "http://snstatus.generated.comweb.lanvivan", name = "retry")
    public JAXBElement<Boolean> createRetry(Boolean value) {
        return new JAXBElement<Boolean>(_Retry_QNAME, Boolean.class, null, value);
    }

    /**
     * {@link JAXBElement }{@code <}{@link String }{@code >}のインスタンスを作成します
     * 
     * @param value
     *     Java オブジェクトの {@link String }{@code >}
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     */
    @XmlElementDecl(namespace = "http://snstatus.generated.comweb.lanvivan", name = "phase")
    public JAXBElement<String> createPhase(String value) {
        return new JAXBElement<String>(_Phase_QNAME, String.class, null, value);
    }

    /**
     * {@link JAXBElement }{@code <}{@link String }{@code >}のインスタンスを作成します
     * 
     * @param value
     *     Java オブジェクトの {@link String }{@code >}
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     */
    @XmlElementDecl(namespace = "http://snstatus.generated.comweb.lanvivan", name = "errorcode")
    public JAXBElement<String> createErrorcode(String value) {
        return new JAXBElement<String>(_Errorcode_QNAME, String.class, null, value);
    }

}
