/*
 * Downloads a JNLP document, repairs its XML with SJmstXMLErrorFixUtility, parses it with a DOM
 * builder and fills one SJmstJWSParamData with jar URLs and file names, JVM arguments, properties,
 * the main class and its arguments. Any failure while parsing or reading the tree is logged with
 * its cause and replaced by the exception made for code 21841-007007.
 */
package lanvivan.sn2.mst.com.util;

import java.io.StringReader;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import lanvivan.sn2.mst.com.data.SJmstJWSParamData;
import lanvivan.sn2.mst.com.data.SJmstJarInfoData;
import lanvivan.sn2.mst.com.exception.SJmstException;
import lanvivan.sn2.mst.com.manager.SJmstApplicationManager;

/**
 * GUMからJNLPを取得し、起動情報を読み込むユーティリティ。
 */
public class SJmstJWSConnectionUtility {

	/** テキストの文字列を定数化 class name */
	private static final String CLASSNAME = SJmstJWSConnectionUtility.class.getSimpleName();

	/**
	 * JNLPを取得して読み込む。
	 * @param url JNLPのURL
	 * @return 起動情報
	 * @throws SJmstException 取得、読み込みに失敗した場合
	 */
	public static SJmstJWSParamData getJWSData(String url) throws SJmstException {
		SJmstApplicationManager.putLog(CLASSNAME, "getJWSData", "Start.");

		// Download and repair run before the try block, so their failures are not turned into the
		// invalid-JNLP error.
		String jnlp = SJmstXMLErrorFixUtility.fixXML(SJmstHTTPConnectionUtility.getString(url));
		SJmstJWSParamData data = new SJmstJWSParamData();
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// External entities and the external DTD are not loaded, so a DOCTYPE naming a DTD URL
			// is parsed without fetching it; a parser lacking one of these features throws here
			// and ends as the invalid-JNLP error.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			Document doc = factory.newDocumentBuilder()
					.parse(new InputSource(new StringReader(jnlp)));
			Element root = doc.getDocumentElement();
			String codebase = root.getAttribute("codebase");
			URL base = new URL(codebase.endsWith("/") ? codebase : codebase + "/");

			NodeList jars = root.getElementsByTagName("jar");
			for (int i = 0; i < jars.getLength(); i++) {
				String href = ((Element) jars.item(i)).getAttribute("href");
				SJmstJarInfoData jar = new SJmstJarInfoData();
				jar.setPath(new URL(base, href).toString());
				// Text after the last slash, or the whole href when it has none, since lastIndexOf
				// then gives -1.
				jar.setFileName(href.substring(href.lastIndexOf('/') + 1));
				data.getJar().add(jar);
			}

			NodeList j2se = root.getElementsByTagName("j2se");
			for (int i = 0; i < j2se.getLength(); i++) {
				// A missing attribute reads as an empty string and adds nothing; otherwise each
				// run of whitespace separates two arguments.
				String vmArgs = ((Element) j2se.item(i)).getAttribute("java-vm-args").trim();
				if (!vmArgs.isEmpty()) {
					for (String arg : vmArgs.split("\\s+")) {
						data.getVmArg().add(arg);
					}
				}
			}

			NodeList props = root.getElementsByTagName("property");
			for (int i = 0; i < props.getLength(); i++) {
				Element prop = (Element) props.item(i);
				data.getProperties().put(prop.getAttribute("name"), prop.getAttribute("value"));
			}

			// Only the first application-desc is read; without one, item(0) is null and the next
			// line fails into the catch.
			Element app = (Element) root.getElementsByTagName("application-desc").item(0);
			data.setMainClass(app.getAttribute("main-class"));
			NodeList args = app.getElementsByTagName("argument");
			for (int i = 0; i < args.getLength(); i++) {
				data.getArgs().add(args.item(i).getTextContent().trim());
			}
		} catch (Exception e) {
			SJmstApplicationManager.putError(CLASSNAME, "getJWSData", "Invalid JNLP.", e);
			throw SJmstApplicationManager.createException("21841-007007");
		}

		SJmstApplicationManager.putLog(CLASSNAME, "getJWSData", "End.");
		return data;
	}
}
