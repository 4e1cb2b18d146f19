/*
 * Holds the settings for one print job: the output port, the coupon text with its inline markers,
 * the QR code content, the barcode data and the manufacturer. GenericoImpressao reads these
 * through the getters and rewrites the coupon text through its setter while it prints.
 */
package entity;

import log.WriteLog;

public class Impressora {
	
	private String porta_comunicacao;
	private String imagem_cupom;
	private String qrcode;
	private String codigo_barras;
	private String fabricante;
	
	public Impressora(
			String porta_comunicacao
			, String imagem_cupom
			, String qrcode
			, String codigo_barras
			, String fabricante
			){
		// Each log call appends its own entry to the spool log file. Only the port, coupon text
		// and manufacturer are logged; the QR code and barcode are not.
		new WriteLog().escreverTxt("Impressora ", "Método Impressora");
		new WriteLog().escreverTxt("Porta ", porta_comunicacao);
		new WriteLog().escreverTxt("Imagem ", imagem_cupom);
		new WriteLog().escreverTxt("Fabricante ", fabricante);
		
		this.porta_comunicacao = porta_comunicacao;
		this.imagem_cupom = imagem_cupom;
		this.qrcode = qrcode;
		this.codigo_barras = codigo_barras;
		this.fabricante = fabricante;
	}

	@Override
	public String toString() {
		// Lists all five fields in declaration order. Null fields show as "null".
		return "Impressora [porta_comunicacao=" + porta_comunicacao + ", imagem_cupom=" + imagem_cupom + ", qrcode="
				+ qrcode + ", codigo_barras=" + codigo_barras + ", fabricante=" + fabricante + "]";
	}

	public String getPorta_comunicacao() {
		return porta_comunicacao;
	}

	public void setPorta_comunicacao(String porta_comunicacao) {
		this.porta_comunicacao = porta_comunicacao;
	}

	public String getImagem_cupom() {
		return imagem_cupom;
	}

	/**
	 * realizaImpressao calls this with the tag-stripped text, so after printing the object holds
	 * the cleaned text, not the text it was built with.
	 */
	public void setImagem_cupom(String imagem_cupom) {
		this.imagem_cupom = imagem_cupom;
	}

	public String getQrcode() {
		return qrcode;
	}

	public void setQrcode(String qrcode) {
		this.qrcode = qrcode;
	}

	public String getCodigo_barras() {
		return codigo_barras;
	}

	public void setCodigo_barras(String codigo_barras) {
		this.codigo_barras = codigo_barras;
	}

	public String getFabricante() {
		return fabricante;
	}

	public void setFabricante(String fabricante) {
		this.fabricante = fabricante;
	}
}
