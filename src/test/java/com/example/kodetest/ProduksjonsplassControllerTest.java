package com.example.kodetest;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.sql.Date;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
@ExtendWith(OutputCaptureExtension.class)
class ProduksjonsplassControllerTest {

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private ProduksjonsplassRepository produksjonsplassRepository;

    @Value("${cross.origin.url}")
    private String crossOriginUrl;

    @BeforeEach
    void saveTwoRows() {
        produksjonsplassRepository.deleteAll();
        produksjonsplassRepository.save(row(1L, "3024", "59.91,10.75"));
        produksjonsplassRepository.save(row(2L, "5001", null));
    }

    private static Produksjonsplass row(Long id, String kommunenummer, String koordinater) {
        Produksjonsplass p = new Produksjonsplass();
        p.setProduksjonsplassid(id);
        p.setKommunenummer(kommunenummer);
        p.setGaardsnummer(10L * id);
        p.setBruksnummer(20L * id);
        p.setBygningsnummer(30L * id);
        p.setKoordinater(koordinater);
        p.setKoordinatsystem(koordinater == null ? null : "EPSG:4326");
        p.setOpprettetdato(Date.valueOf("2024-03-0" + id));
        p.setLastchanged(Date.valueOf("2025-06-1" + id));
        return p;
    }

    @Test
    void listsEveryRowWithItsFields() throws Exception {
        mockMvc.perform(get("/produksjonsplass"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$", hasSize(2)))
                .andExpect(jsonPath("$[?(@.produksjonsplassid == 1)].kommunenummer").value("3024"))
                .andExpect(jsonPath("$[?(@.produksjonsplassid == 1)].gaardsnummer").value(10))
                .andExpect(jsonPath("$[?(@.produksjonsplassid == 1)].koordinater").value("59.91,10.75"))
                .andExpect(jsonPath("$[?(@.produksjonsplassid == 1)].opprettetdato").value("2024-03-01"))
                .andExpect(jsonPath("$[?(@.produksjonsplassid == 2)].kommunenummer").value("5001"))
                .andExpect(jsonPath("$[?(@.produksjonsplassid == 2)].lastchanged").value("2025-06-12"));
    }

    @Test
    void returnsOneRowByIdInAnArray() throws Exception {
        mockMvc.perform(get("/produksjonsplass/2"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$", hasSize(1)))
                .andExpect(jsonPath("$[0].produksjonsplassid").value(2))
                .andExpect(jsonPath("$[0].kommunenummer").value("5001"))
                .andExpect(jsonPath("$[0].bygningsnummer").value(60));
        mockMvc.perform(get("/produksjonsplass/abc")).andExpect(status().isBadRequest());
    }

    @Test
    void registersAMovementAndLogsItsBody(CapturedOutput output) throws Exception {
        String body = "{\"fra\":1,\"til\":2}";
        mockMvc.perform(post("/registrerforflytning").contentType(MediaType.APPLICATION_JSON).content(body))
                .andExpect(status().isOk())
                .andExpect(content().string("Registrert forflytning"));
        assertThat(output.getOut()).contains(body);
        mockMvc.perform(post("/registrerforflytning").contentType(MediaType.APPLICATION_JSON))
                .andExpect(status().isBadRequest());
    }

    @Test
    void allowsOnlyTheConfiguredOrigin() throws Exception {
        mockMvc.perform(get("/produksjonsplass").header("Origin", crossOriginUrl))
                .andExpect(status().isOk())
                .andExpect(header().string("Access-Control-Allow-Origin", crossOriginUrl));
        mockMvc.perform(post("/registrerforflytning").header("Origin", "http://elsewhere.example")
                        .contentType(MediaType.APPLICATION_JSON).content("{}"))
                .andExpect(status().isForbidden());
    }
}
