/*
 * Chooses a printing routine from the printer's manufacturer string and returns that routine's
 * message unchanged. The match is an exact, case-sensitive equals test, and any name that matches
 * no branch falls to the generic routine, the same one "Generico" uses. SpoolImpressaoDao splits
 * the returned message on commas and acts when the first part is "ok" or "erro".
 */
package verifica;

import prinolia.PrinoliaImpressao;

import tellevia.TelleviaImpressao;

import lorrirex.LorrirexImpressao;

import elgin.ElginImpressao;

import entity.Impressora;

import generico.GenericoImpressao;

import log.WriteLog;

public class VerificaImpressora {

    /**
     * Holds only the result of the latest call, since each call overwrites it.
     */
    String msg;

    public String verificaFabricanteImpressora(Impressora i1){
        
        new WriteLog().escreverTxt("Impressora Lida: ", i1.getFabricante());
        
        //VALIDA A BIBLIOTECA A SER UTILIZADA CONFORME A MARCA DA IMPRESSORA//
        if(i1.getFabricante().equals("Tellevia")){
            new WriteLog().escreverTxt("Impressora Tellevia", "Iniciando impressão");
            msg = new  TelleviaImpressao().realizaImpressao(i1);
        } else if(i1.getFabricante().equals("Lorrirex")){
            new WriteLog().escreverTxt("Impressora Lorrirex", "Iniciando impressão");
            msg = new LorrirexImpressao().realizaImpressao(i1);
        } else if(i1.getFabricante().equals("Elgin")){
            new WriteLog().escreverTxt("Impressora Elgin", "Iniciando impressão");
            msg = new ElginImpressao().realizaImpressao(i1);
        } else if(i1.getFabricante().equals("Generico")){
            new WriteLog().escreverTxt("Impressora Generico", "Iniciando impressão");
            msg = new GenericoImpressao().realizaImpressao(i1);
        } else if(i1.getFabricante().equals("Prinolia")){
            new WriteLog().escreverTxt("Impressora Prinolia", "Iniciando impressão");
            msg = new PrinoliaImpressao().realizaImpressao(i1);
        } else {
            // A name such as "elgin" in lower case reaches this branch, because equals is
            // case-sensitive.
            new WriteLog().escreverTxt("Impressora Default", "Iniciando impressão Genérico");
            msg = new GenericoImpressao().realizaImpressao(i1);
        }
        
        return msg;
    }
    
}
